package adplayer;

/**
 * Acts on the ad's click-through.
 */
public interface AdSkipController {
    void click();
}
