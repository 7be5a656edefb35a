/*
 * Drives a native ad overlay over the player controls in response to ad, fullscreen and controls
 * events. The constructor registers with three dispatchers and adds a hidden full-size AdView to
 * the container. It gives that view a listener that sends taps to the JavaScript bridge, the skip
 * controller or the ad break controller. Meta events store text and build the pod label, and time
 * events set the skip data. Progress events update the countdown and progress bar, and state
 * events switch the overlay's child views on or off. Break start hides the controls and shows
 * loading; break finished resets the overlay and brings the controls back.
 */
package ads.player.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.configuration.ads.VmapAdvertisingConfig;
import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;
import com.jwplayer.ui.views.ControlsContainerView;

import resources.StringIds;

import events.AdBreakEndEvent;
import events.AdBreakFinishedEvent;
import events.AdBreakStartEvent;
import events.AdMetaEvent;
import events.AdPlayClickedEvent;
import events.AdProgressEvent;
import events.AdStateEvent;
import events.AdTimeEvent;
import events.FullscreenEvent;

import listeners.AdBreakEndListener;
import listeners.AdBreakFinishedListener;
import listeners.AdBreakStartListener;
import listeners.AdMetaListener;
import listeners.AdPlayClickedListener;
import listeners.AdProgressListener;
import listeners.AdStateListener;
import listeners.AdTimeListener;
import listeners.FullscreenListener;

import app.bridge.PlayerControl;

import player.dispatch.AdEventDispatcher;
import player.dispatch.ControlsDispatcher;
import player.dispatch.ListenerRegistry;

import eventtypes.AdEventType;
import eventtypes.ControlsEventType;
import states.FullscreenState;

import adbreak.AdBreakController;

import playerconfig.PlayerConfigProvider;

import adoverlay.AdView;

import app.bridge.JsBridgeHolder;
import adplayer.AdSkipController;

public final class AdOverlayPresenter implements
        AdBreakFinishedListener,
        AdBreakStartListener,
        AdMetaListener,
        AdTimeListener,
        AdBreakEndListener,
        AdStateListener,
        AdProgressListener,
        AdPlayClickedListener,
        FullscreenListener {
    private final PlayerControl adPlaylistController;
    public final AdEventDispatcher adEvents;
    public final ListenerRegistry<FullscreenState> fullscreenEvents;
    public final ControlsDispatcher controlsEvents;
    public final FrameLayout adContainer;
    public final ControlsContainerView controlsView;
    public final AdView adView;
    /**
     * Updated only by onFullscreen. toggleFullscreen asks for its inverse, so it must track
     * fullscreen events to toggle correctly.
     */
    private boolean isFullscreen;
    private final PlayerConfigProvider playerConfig;
    private final AdBreakController adBreakController;
    private final JsBridgeHolder adPlayerController;
    private final AdSkipController adSkipController;
    private final AdControlsListener adControlsListener;
    private final AdvertisingConfig adConfig;
    private final boolean isVmapConfig;
    private String adTitle;
    private String adDescription;

    public AdOverlayPresenter(
            @NonNull AdvertisingConfig adConfig,
            @NonNull FrameLayout adContainer,
            @NonNull ControlsContainerView controlsView,
            @NonNull PlayerControl adPlaylistController,
            @NonNull AdEventDispatcher adEvents,
            @NonNull ListenerRegistry<FullscreenState> fullscreenEvents,
            @NonNull ControlsDispatcher controlsEvents,
            @NonNull PlayerConfigProvider playerConfig,
            @NonNull AdBreakController adBreakController,
            @NonNull JsBridgeHolder adPlayerController,
            @NonNull AdSkipController adSkipController) {
        this.adContainer = adContainer;
        this.controlsView = controlsView;
        this.adEvents = adEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.controlsEvents = controlsEvents;
        this.adPlaylistController = adPlaylistController;
        this.isFullscreen = false;
        this.adConfig = adConfig;
        this.isVmapConfig = adConfig instanceof VmapAdvertisingConfig;
        this.adTitle = "";
        this.adDescription = "";
        this.playerConfig = playerConfig;
        this.adBreakController = adBreakController;
        this.adPlayerController = adPlayerController;
        this.adSkipController = adSkipController;

        // The handlers read adView, which is assigned only at the end of this constructor. Events
        // must therefore not be delivered until construction finishes.
        adEvents.addListener(AdEventType.AD_IMPRESSION, this);
        adEvents.addListener(AdEventType.AD_BREAK_START, this);
        adEvents.addListener(AdEventType.AD_BREAK_END, this);
        adEvents.addListener(AdEventType.AD_PLAY, this);
        adEvents.addListener(AdEventType.AD_PAUSE, this);
        adEvents.addListener(AdEventType.AD_TIME, this);
        adEvents.addListener(AdEventType.AD_META, this);

        fullscreenEvents.addListener(FullscreenState.FULLSCREEN, this);
        controlsEvents.addListener(ControlsEventType.CONTROLS, this);


        adControlsListener = new AdControlsListener() {
            @Override
            public void toggleFullscreen() {
                // This only requests the change. isFullscreen itself changes when the resulting
                // fullscreen event arrives in onFullscreen.
                adPlaylistController.setFullscreen(!isFullscreen);
            }

            @Override
            public void resumeAd() {
                // Resuming is sent as pauseAd(false) to the page-side player, the counterpart of
                // pauseAd(true) below.
                adPlayerController.jsBridge.execute("playerInstance.pauseAd(false);", true, true);
            }

            @Override
            public void pauseAd() {
                adPlayerController.jsBridge.execute("playerInstance.pauseAd(true);", true, true);
            }

            @Override
            public void skipAd() {
                adPlayerController.jsBridge.execute("playerInstance.skipAd();", true, true);
            }

            @Override
            public void clickAd() {
                // Clicks go to the skip controller rather than the JavaScript bridge.
                adSkipController.click();
            }

            @Override
            public boolean isAdPlaying() {
                return adBreakController.isAdPlaying();
            }

            @Override
            public void togglePlayPause() {
                // The choice depends on the ad break controller's current pause state, not on any
                // state kept in this class.
                if (adBreakController.isPaused()) {
                    adBreakController.resume();
                } else {
                    adBreakController.pause();
                }

            }
        };
        AdView adView = new AdView(adContainer.getContext());
        // Starts hidden. onAdBreakStart and onAdStateChanged decide when it is shown.
        adView.setVisibility(View.GONE);
        // MATCH_PARENT makes the overlay cover the whole ad container.
        adContainer.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        adView.setOnPlaybackListener(adControlsListener);

        this.adView = adView;
    }

    @Override
    public void onAdMeta(AdMetaEvent adRequestData) {
        // The local holds the click-through URL, not the title. The learn-more button shows only
        // when that URL is non-null and non-empty.
        String adTitle = adRequestData.getClickThroughUrl();
        this.adView.learnMoreButton.setVisibility(
                adTitle != null && !adTitle.isEmpty() ? View.VISIBLE : View.GONE);
        this.adTitle = adRequestData.getTitle();
        this.adDescription = adRequestData.getDescription();

        String adPodFormat = adConfig.getPodMessage();
        int podLength = adRequestData.getPodCount();
        int podPosition = adRequestData.getPodIndex();

        // Pod label that is put in front of the countdown text; only set for pods of more than one ad
        if (podLength > 1) {
            // A null or empty custom format falls back to the string resource, with the index and
            // count passed as format arguments.
            if (adPodFormat == null || adPodFormat.equals("")) {
                adView.podMessage = adView.getContext().getString(StringIds.jwplayer_advertising_ad_x_of_y, podPosition, podLength);
            } else {
                // Example: the format "Ad __AD_POD_CURRENT__ of __AD_POD_LENGTH__" with index 2
                // and count 3 gives "Ad 2 of 3".
                adView.podMessage = adPodFormat.replace("__AD_POD_CURRENT__", Integer.toString(podPosition))
                        .replace("__AD_POD_LENGTH__", Integer.toString(podLength));
            }
        } else {
            // Clearing the label stops one pod's label from prefixing the countdown of a later
            // single-ad break.
            adView.podMessage = "";
        }

    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        controlsView.setVisibility(View.GONE);
        // The overlay is made visible only when playerConfig.getConfig().m().k() is true;
        // otherwise it stays hidden during the break.
        adView.setVisibility(
                playerConfig.getConfig().m().k() ? View.VISIBLE : View.GONE);

        // Each break starts with the skip button hidden and a loading message. onAdProgress later
        // overwrites messageText with the countdown.
        adView.setSkipButtonVisibility(false);
        adView.messageText.setText(StringIds.jwplayer_advertising_loading_ad);
        adView.showLoading();
    }

    @Override
    public void onAdBreakEnd(AdBreakEndEvent adBreakEndEvent) {
        controlsView.setVisibility(View.GONE);
        adView.setPlayButtonStatus(true);
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        isFullscreen = fullscreenEvent.isFullscreen();
        adView.setIsFullscreen(isFullscreen);
    }

    @Override
    public void onAdTime(AdTimeEvent adTimeEvent) {
        // The offset is also stored on adView because onAdStateChanged shows the skip button only
        // when it is above zero.
        int skipOffset = adTimeEvent.getSkipOffset();
        adView.setAdMessage(adConfig.getAdMessage());
        adView.skipOffset = skipOffset;
        adView.skipButton.setSkipOffset(skipOffset);
        adView.skipButton.setSkipMessage(adConfig.getSkipMessage());
        adView.skipButton.setSkipText(adConfig.getSkipText());
    }

    @Override
    public void onAdBreakFinished(AdBreakFinishedEvent adBreakFinishedEvent) {
        // Undoes onAdBreakStart: clears the overlay's state, hides it and shows the player
        // controls again.
        adView.reset();
        adView.setVisibility(View.GONE);
        controlsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdProgress(AdProgressEvent adProgressEvent) {
        double position = adProgressEvent.getPosition();
        double duration = adProgressEvent.getDuration();
        // Example: duration 30.0 and position 12.4 leave 17.6, which rounds to 18 seconds.
        int remaining = (int) Math.round(duration - position);
        // podMessage is put in front as plain text, so a '%' in it is not read as a specifier.
        String message = adView.podMessage + String.format(adView.remainingTimeFormat, Integer.valueOf(remaining));
        adView.messageText.setText(message);
        adView.skipButton.updateProgress(position, duration);
        // Progress bar works in milliseconds
        int progress = Math.abs((int) (position * 1000.0));
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. Example: duration 30.0 gives 30000 and position 12.4 gives 12400.
        adView.progressBar.setMax(Math.abs((int) (duration * 1000.0)));
        adView.progressBar.setProgress(progress);
    }

    @Override
    public void onAdStateChanged(AdStateEvent adStateEvent) {
        boolean visible = adStateEvent.isVisible();
        adView.playPauseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        adView.fullscreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        adView.messageText.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The skip button needs both a visible state and a positive skipOffset from the latest
        // onAdTime.
        adView.skipButton.setVisibility(visible && adView.skipOffset > 0 ? View.VISIBLE : View.GONE);
        adView.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        adView.infoButton.setVisibility(visible && adView.uiState.isInfoButtonEnabled() ? View.VISIBLE : View.GONE);
        // The overlay is shown only while the player controls are hidden. After onAdBreakFinished
        // makes the controls visible, a later visible state keeps the overlay gone.
        adView.setVisibility((adStateEvent.isVisible() && controlsView.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAdPlayClicked(AdPlayClickedEvent adPlayClickedEvent) {
        adView.setPlayButtonStatus(false);
    }
}
