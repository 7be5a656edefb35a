package player;

/**
 * Told when a renderer's surface can be drawn into and when it is gone.
 */
public interface RenderCallback {
    void onSurfaceReady();

    void onSurfaceReleased();
}
