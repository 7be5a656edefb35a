/*
 * Turns typed player commands into JavaScript source strings and passes each one to the JsExecutor
 * with the same two true flags. String arguments are inserted verbatim. The exceptions are
 * eventName in triggerRelated and propertyName in setProperty, which are wrapped in single quotes.
 * Other strings must already be valid JavaScript expressions.
 */
package app.bridge;

public class JsPlayerController implements JsPlayerApi {
    private final JsExecutor jsExecutor;

    public JsPlayerController(JsExecutor jsExecutor) {
        this.jsExecutor = jsExecutor;
    }

    @Override
    public final void loadSource(String value) {
        // value is neither quoted nor escaped, so it must already be an expression such as an
        // object literal.
        String format = "load(" + value + ")";
        jsExecutor.execute(String.format("playerInstance.%s", format), true, true);
    }

    @Override
    public final void resolvePromise2(String result) {
        String value;
        // A null result calls resolvePromise() with no argument. Otherwise the result, for example
        // a JSON object string, becomes the argument of resolvePromiseWithReplacement.
        value = result != null ?
                String.format("resolvePromiseWithReplacement(%s)", result) :
                String.format("resolvePromise()");
        jsExecutor.execute(value, true, true);
    }

    @Override
    public final void triggerRelated(String eventName, String jsonString) {
        jsExecutor.execute("playerInstance.plugins.related.trigger('" + eventName + "'," + jsonString + ");", true, true);
    }

    @Override
    public final void setProperty(String propertyName, boolean value) {
        // The boolean formats as true or false, giving for example playerInstance.set('mute',
        // true);.
        jsExecutor.execute(String.format("playerInstance.set('%s', %s);", propertyName, value), true, true);
    }

    @Override
    public final void seekTo(double value) {
        // %s on a double uses Double.toString, so 12.5 gives seek(12.5); and 10 gives seek(10.0);
        // whatever the locale.
        String format = String.format("seek(%s);", value);

        jsExecutor.execute(String.format("playerInstance.%s", format), true, true);
    }

    @Override
    public final void notifyRelatedReady() {
        jsExecutor.execute("playerInstance.trigger('relatedReady', {});", true, true);
    }

    @Override
    public final void setPlaybackRate2(float value) {
        String jsCode = String.format("setPlaybackRate(%s);", value);
        jsExecutor.execute(String.format("playerInstance.%s", jsCode), true, true);
    }

    @Override
    public final void pause2() {
        String jsCode = "pause(true);";
        jsExecutor.execute(String.format("playerInstance.%s", jsCode), true, true);
    }

    @Override
    public final void play2() {
        String jsCode = "play(true);";

        jsExecutor.execute(String.format("playerInstance.%s", jsCode), true, true);
    }

}
