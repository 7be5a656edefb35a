package adoverlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bristolpost.R;

import ads.player.ui.AdControlsListener;

/**
 * The overlay shown over the player during an ad: the countdown message, the ad's progress, play/
 * pause, fullscreen, skip, "learn more" and info buttons. AdOverlayPresenter fills it in.
 */
public final class AdView extends FrameLayout {

    /** Placeholder the ad and skip messages use for the seconds left. */
    private static final String SECONDS_PLACEHOLDER = "xx";

    public final TextView messageText;
    public final ProgressBar progressBar;
    public final Button playPauseButton;
    public final Button fullscreenButton;
    public final Button learnMoreButton;
    public final Button infoButton;
    public final SkipButton skipButton;
    public final UiState uiState = new UiState();

    /** Put in front of the countdown message, e.g. "Ad 2 of 3: "; empty for a single ad. */
    public String podMessage = "";
    /** The countdown message, with %d for the seconds left. */
    public String remainingTimeFormat;
    /** Seconds after which the ad can be skipped; 0 when it cannot. */
    public int skipOffset;

    public AdView(Context context) {
        super(context);
        remainingTimeFormat = toFormat(context.getString(R.string.jwplayer_advertising_ad_message));

        messageText = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        playPauseButton = new Button(context);
        playPauseButton.setText(R.string.jwplayer_play_pause);
        fullscreenButton = new Button(context);
        fullscreenButton.setText(R.string.jwplayer_fullscreen);
        learnMoreButton = new Button(context);
        learnMoreButton.setText(R.string.jwplayer_advertising_learn_more);
        infoButton = new Button(context);
        infoButton.setText(R.string.jwplayer_advertising_info);
        skipButton = new SkipButton(context);
        infoButton.setVisibility(GONE);

        LinearLayout top = new LinearLayout(context);
        top.addView(learnMoreButton);
        top.addView(infoButton);
        addView(top, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        LinearLayout controls = new LinearLayout(context);
        controls.addView(playPauseButton);
        controls.addView(messageText);
        controls.addView(skipButton);
        controls.addView(fullscreenButton);
        bottom.addView(controls);
        bottom.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * The buttons call the listener: play/pause toggles, fullscreen toggles, skip skips and "learn
     * more" opens the ad's page.
     */
    public void setOnPlaybackListener(AdControlsListener listener) {
        playPauseButton.setOnClickListener(v -> listener.togglePlayPause());
        fullscreenButton.setOnClickListener(v -> listener.toggleFullscreen());
        skipButton.setOnClickListener(v -> listener.skipAd());
        learnMoreButton.setOnClickListener(v -> listener.clickAd());
    }

    public void setSkipButtonVisibility(boolean visible) {
        skipButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** While the ad loads only the message shows. */
    public void showLoading() {
        messageText.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        playPauseButton.setVisibility(GONE);
        fullscreenButton.setVisibility(GONE);
    }

    /** Selected (showing "play") while the ad is paused. */
    public void setPlayButtonStatus(boolean paused) {
        playPauseButton.setSelected(paused);
    }

    public void setIsFullscreen(boolean fullscreen) {
        fullscreenButton.setSelected(fullscreen);
    }

    /** The countdown message of the ad set-up; null keeps the current one. */
    public void setAdMessage(String adMessage) {
        if (adMessage != null && !adMessage.isEmpty()) {
            remainingTimeFormat = toFormat(adMessage);
        }
    }

    /** Back to the state before an ad break. */
    public void reset() {
        podMessage = "";
        skipOffset = 0;
        messageText.setText("");
        progressBar.setProgress(0);
        skipButton.setVisibility(GONE);
        playPauseButton.setSelected(false);
    }

    private static String toFormat(String message) {
        return message.replace("%", "%%").replace(SECONDS_PLACEHOLDER, "%d");
    }

    /**
     * Counts down to the skip offset with the skip message ("Skip ad in xx"), then shows the skip
     * text and becomes clickable.
     */
    public static final class SkipButton extends Button {
        private int skipOffset;
        private String skipMessage;
        private String skipText;

        SkipButton(Context context) {
            super(context);
            skipMessage = context.getString(R.string.jwplayer_advertising_skip_message);
            skipText = context.getString(R.string.jwplayer_advertising_skip_text);
            setVisibility(GONE);
        }

        public void setSkipOffset(int skipOffset) {
            this.skipOffset = skipOffset;
        }

        public void setSkipMessage(String skipMessage) {
            if (skipMessage != null && !skipMessage.isEmpty()) {
                this.skipMessage = skipMessage;
            }
        }

        public void setSkipText(String skipText) {
            if (skipText != null && !skipText.isEmpty()) {
                this.skipText = skipText;
            }
        }

        /** position and duration in seconds. */
        public void updateProgress(double position, double duration) {
            int left = (int) Math.ceil(skipOffset - position);
            if (left > 0) {
                setEnabled(false);
                setText(skipMessage.replace(SECONDS_PLACEHOLDER, Integer.toString(left)));
            } else {
                setEnabled(true);
                setText(skipText);
            }
        }
    }

    /** Which optional parts of the overlay the player set-up turns on. */
    public static final class UiState {
        /** No ad-info page exists to open, so the info button stays off. */
        public boolean isInfoButtonEnabled() {
            return false;
        }
    }
}
