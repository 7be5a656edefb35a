/*
 * Forwards events to the page's mobileSdk.trigger function through the JsExecutor, with overloads
 * taking two to five arguments. Each argument is placed into the call in the given order, unquoted
 * and unescaped, so a string value must arrive already quoted, for example 'play'. playerApi is
 * stored so getPlayerApi can hand it out.
 */
package app.bridge;

public final class MobileSdkTrigger implements MobileSdkApi {
    private final JsExecutor jsExecutor;
    public final JsPlayerApi playerApi;

    private final static String[] OPEN_CLOSE_PLAY_EVENTS = {"open", "close", "play"};

    public MobileSdkTrigger(JsExecutor jsBridge, JsPlayerApi jsPlayerApi) {
        this.jsExecutor = jsBridge;
        this.playerApi = jsPlayerApi;
    }

    @Override
    public JsPlayerApi getPlayerApi() {
        return playerApi;
    }

    @Override
    public void trigger(String string, String string2, String js, String jsonString, String string3) {
        // Arguments 'ready', {}, 1, null and true produce jwplayer.mobileSdk.trigger('ready', {},
        // 1, null, true);.
        String jsCode = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s, %s);", string, string2, js, jsonString, string3);
        jsExecutor.execute(jsCode, true, true);
    }

    @Override
    public void trigger(String mMediaIdOverride, String string) {
        String jsCode = String.format("jwplayer.mobileSdk.trigger(%s, %s);", mMediaIdOverride, string);
        jsExecutor.execute(jsCode, true, true);
    }

    @Override
    public void trigger(String jsEventName, String jsonString, String jsonValue, String string3) {
        String format = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s);", jsEventName, jsonString, jsonValue, string3);
        jsExecutor.execute(format, true, true);
    }

    @Override
    public void trigger(String jsEventName, String string, String jsonString) {
        String jsCode = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s);", jsEventName, string, jsonString);
        jsExecutor.execute(jsCode, true, true);
    }

}
