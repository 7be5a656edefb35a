package app.bridge;

/**
 * The web player's script API, as JsPlayerController calls it.
 */
public interface JsPlayerApi {
    void loadSource(String value);

    void resolvePromise2(String result);

    void triggerRelated(String eventName, String jsonString);

    void setProperty(String propertyName, boolean value);

    void seekTo(double value);

    void notifyRelatedReady();

    void setPlaybackRate2(float value);

    void pause2();

    void play2();
}
