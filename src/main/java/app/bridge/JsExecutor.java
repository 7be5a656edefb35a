package app.bridge;

/**
 * Runs script in the web player's page.
 */
public interface JsExecutor {
    void execute(String script, boolean onMainThread, boolean whenReady);
}
