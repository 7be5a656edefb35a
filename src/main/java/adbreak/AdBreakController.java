package adbreak;

/**
 * The ad break being played: whether an ad plays, whether it is paused, and pause/resume.
 */
public interface AdBreakController {
    boolean isAdPlaying();

    boolean isPaused();

    void pause();

    void resume();
}
