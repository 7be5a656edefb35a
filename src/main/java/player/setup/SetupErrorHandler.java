package player.setup;

/**
 * Told when the web player fails to set up (error) or sets up without a component (warning).
 */
public interface SetupErrorHandler {
    void onSetupError(String message, Throwable cause, int code);

    void onSetupWarning(String message, int code);
}
