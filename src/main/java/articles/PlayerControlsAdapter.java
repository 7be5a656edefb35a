/*
 * Forwards each PodcastAnalytics callback to a media tracker that it fetches from the AppComponent
 * on every call, so the adapter holds no playback state of its own. Each method makes exactly one
 * tracker call, passes through any argument unchanged, and returns nothing.
 */
package articles;

import podcast.PodcastAnalytics;

import analytics.AppComponent;

public class PlayerControlsAdapter implements PodcastAnalytics {

    /**
     * The tracker is looked up on each call rather than stored, so a tracker replaced inside the
     * component is picked up without rebuilding this adapter.
     */
    private final AppComponent controllerProvider;

    public PlayerControlsAdapter(AppComponent controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    @Override
    public void play() {
        controllerProvider.getMediaTracker().startPlayback();
    }

    @Override
    public void pause() {
        controllerProvider.getMediaTracker().pausePlayback();
    }

    @Override
    public void setMuted(boolean value) {
        controllerProvider.getMediaTracker().setMuted(value);
    }

    @Override
    public void resume() {
        controllerProvider.getMediaTracker().stopPlayback();
    }

    @Override
    public void seekTo(int position) {
        // The position is handed over as-is, with no range check or unit conversion.
        controllerProvider.getMediaTracker().trackSeek(position);
    }

    @Override
    public void skipToNext() {
        controllerProvider.getMediaTracker().completePlayback();
    }

    @Override
    public void skipToPrevious() {
        controllerProvider.getMediaTracker().trackBuffering();
    }
}
