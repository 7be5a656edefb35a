package app.bridge;

/**
 * Triggers events of the web player's mobile SDK plugin.
 */
public interface MobileSdkApi {
    JsPlayerApi getPlayerApi();

    void trigger(String string, String string2, String js, String jsonString, String string3);

    void trigger(String mMediaIdOverride, String string);

    void trigger(String jsEventName, String jsonString, String jsonValue, String string3);

    void trigger(String jsEventName, String string, String jsonString);
}
