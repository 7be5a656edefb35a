/*
 * Holds one JsExecutor in a final public field so it can be passed around as one object.
 */
package app.bridge;

public final class JsBridgeHolder {
    public final JsExecutor jsBridge;

    public JsBridgeHolder(JsExecutor jsBridge) {
        this.jsBridge = jsBridge;
    }

}
