/*
 * Actions the ad overlay forwards to the player, plus a play-state query.
 */
package ads.player.ui;

public interface AdControlsListener {
    void toggleFullscreen();

    void resumeAd();

    void pauseAd();

    void skipAd();

    void clickAd();

    boolean isAdPlaying();

    void togglePlayPause();
}
