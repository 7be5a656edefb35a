/*
 * Keeps a snapshot of player state by listening to many dispatchers and copying each event's
 * values into public fields. The constructor seeds fullscreen, controlsHidden and volume from
 * config and registers this object for every event type it handles. After that, each handler
 * overwrites only its own fields, and getState returns the last value set by a playback, ad,
 * buffer, idle or error event. onPlaylistItem and loadPlaylist clear per-item data through
 * resetState and zero the time fields. setControlsContainer swaps config for a rebuilt one.
 */
package app.bridge;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.jwplayer.pub.api.media.audio.AudioTrack;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import ads.AdClient;

import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.UiGroup;

import events.AdCompleteEvent;
import events.AdPauseEvent;
import events.AdPlayEvent;
import events.AdTimeEvent;
import events.AudioTrackChangedEvent;
import events.AudioTracksEvent;
import events.BufferChangeEvent;
import events.BufferEvent;
import events.CaptionsChangedEvent;
import events.CaptionsListEvent;
import events.CompleteEvent;
import events.ControlBarVisibilityEvent;
import events.ErrorEvent;
import events.FullscreenEvent;
import events.IdleEvent;
import events.LevelsChangedEvent;
import events.LevelsEvent;
import events.MuteEvent;
import events.PauseEvent;
import events.PlayEvent;
import events.PlaybackRateChangedEvent;
import events.PlaylistEvent;
import events.PlaylistItemEvent;
import events.SeekedEvent;
import events.SetupErrorEvent;
import events.TimeEvent;
import events.VisualQualityEvent;
import events.VolumeChangeEvent;

import eventtypes.AdEventType;
import eventtypes.AudioTrackEventType;
import eventtypes.BufferEventType;
import eventtypes.CaptionsEventType;
import eventtypes.ControlsEventType;
import states.FullscreenState;
import eventtypes.PlaybackEventType;
import eventtypes.PlaylistEventType;
import eventtypes.QualityEventType;
import eventtypes.SetupEventType;
import states.SeekState;
import states.VolumeState;

import java.util.List;

import listeners.AdCompleteListener;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.AdTimeListener;
import listeners.AudioTrackChangedListener;
import listeners.AudioTracksListener;
import listeners.BufferChangeListener;
import listeners.BufferListener;
import listeners.CaptionsChangedListener;
import listeners.CaptionsListListener;
import listeners.CompleteListener;
import listeners.ControlBarVisibilityListener;
import listeners.ErrorListener;
import listeners.FullscreenListener;
import listeners.IdleListener;
import listeners.LevelsChangedListener;
import listeners.LevelsListener;
import listeners.MuteListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaybackRateChangedListener;
import listeners.PlaylistItemListener;
import listeners.PlaylistListener;
import listeners.SeekedListener;
import listeners.SetupErrorListener;
import listeners.TimeListener;
import listeners.VisualQualityListener;
import listeners.VolumeListener;

import player.dispatch.AdEventDispatcher;
import player.dispatch.AudioTrackDispatcher;
import player.dispatch.BufferDispatcher;
import player.dispatch.CaptionDispatcher;
import player.dispatch.ControlsDispatcher;
import player.dispatch.FullscreenDispatcher;
import player.dispatch.PlaybackDispatcher;
import player.dispatch.PlayerStateDispatcher;
import player.dispatch.PlaylistDispatcher;
import player.dispatch.QualityDispatcher;
import player.dispatch.SeekDispatcher;
import player.dispatch.VolumeDispatcher;

public final class PlayerStateTracker implements AdCompleteListener, AdPauseListener, AdPlayListener, AdTimeListener,
    AudioTrackChangedListener, AudioTracksListener, BufferChangeListener, BufferListener,
    CaptionsChangedListener, CaptionsListListener, CompleteListener, ControlBarVisibilityListener, ErrorListener,
    FullscreenListener, IdleListener, LevelsChangedListener, LevelsListener,
    MuteListener, PauseListener, PlayListener, PlaybackRateChangedListener, PlaylistItemListener, PlaylistListener,
    SeekedListener, SetupErrorListener, TimeListener, VisualQualityListener,
    VolumeListener, PlayerStateProvider
{

    /**
     * setControlsContainer replaces this rather than changing it, and loadPlaylist reads the
     * playlist, fullscreen and mute values from whichever instance is current.
     */
    public PlayerConfig config;

    public PlayerStateTracker(PlaybackDispatcher playerEventQueue, AdEventDispatcher adEventQueue,
                              AudioTrackDispatcher audioTrackEventQueue, BufferDispatcher bufferEventQueue,
                              CaptionDispatcher captionEventQueue, PlaylistDispatcher playlistEventQueue,
                              QualityDispatcher qualityEventQueue, SeekDispatcher seekEventQueue,
                              VolumeDispatcher volumeEventQueue, ControlsDispatcher controlsEventQueue,
                              FullscreenDispatcher fullscreenEventQueue, PlayerStateDispatcher playerSetupEventQueue,
                              PlayerConfig config) {
        this.config = config;
        // Field initializers such as volume = 100 and playerState = IDLE run before this body even
        // though they are declared below it, so a volume of 0 set here is not overwritten.
        fullscreen = config.m().v();
        // controlsHidden takes the config's mute flag, and a muted start forces volume to 0.
        controlsHidden = config.getMute();
        if (controlsHidden) {
            volume = 0;
        }
        // Each line below registers one of the 28 listener interfaces this class implements; a
        // type left out here would never reach its handler.
        playerEventQueue.addListener(PlaybackEventType.BUFFER, this);
        captionEventQueue.addListener(CaptionsEventType.CAPTIONS_LIST, this);
        captionEventQueue.addListener(CaptionsEventType.CAPTIONS_CHANGED, this);
        fullscreenEventQueue.addListener(FullscreenState.FULLSCREEN, this);
        playerEventQueue.addListener(PlaybackEventType.IDLE, this);
        playerEventQueue.addListener(PlaybackEventType.PAUSE, this);
        playerEventQueue.addListener(PlaybackEventType.PLAY, this);
        playerEventQueue.addListener(PlaybackEventType.COMPLETE, this);
        playerEventQueue.addListener(PlaybackEventType.ERROR, this);
        playerSetupEventQueue.addListener(SetupEventType.SETUP_ERROR, this);
        playlistEventQueue.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEventQueue.addListener(PlaylistEventType.PLAYLIST, this);
        seekEventQueue.addListener(SeekState.TIME, this);
        seekEventQueue.addListener(SeekState.SEEKED, this);
        qualityEventQueue.addListener(QualityEventType.LEVELS, this);
        qualityEventQueue.addListener(QualityEventType.VISUAL_QUALITY, this);
        audioTrackEventQueue.addListener(AudioTrackEventType.AUDIO_TRACKS, this);
        audioTrackEventQueue.addListener(AudioTrackEventType.AUDIO_TRACK_CHANGED, this);
        volumeEventQueue.addListener(VolumeState.MUTE, this);
        volumeEventQueue.addListener(VolumeState.VOLUME, this);
        playerEventQueue.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        controlsEventQueue.addListener(ControlsEventType.CONTROLBAR_VISIBILITY, this);
        bufferEventQueue.addListener(BufferEventType.BUFFER_CHANGE, this);
        qualityEventQueue.addListener(QualityEventType.LEVELS_CHANGED, this);
        adEventQueue.addListener(AdEventType.AD_PLAY, this);
        adEventQueue.addListener(AdEventType.AD_PAUSE, this);
        adEventQueue.addListener(AdEventType.AD_COMPLETE, this);
        adEventQueue.addListener(AdEventType.AD_TIME, this);
    }

    /**
     * Starts as IDLE. It is changed only by the play, pause, buffer, idle, complete, error, setup
     * error and ad handlers, and loadPlaylist sets it back to IDLE.
     */
    public PlayerState playerState = PlayerState.IDLE;
    /**
     * Set to true by onAdPlay, and set to false by onPlay, onComplete and onAdComplete.
     */
    private boolean adActive;

    @Override
    public PlayerState getState() {
        return playerState;
    }

    /**
     * The last VisualQualityEvent received; resetState sets it back to null.
     */
    public VisualQualityEvent observer;

    /**
     * Holds the buffer percent from onBufferChange; it is zeroed on each new item and by
     * loadPlaylist.
     */
    public int index;

    public List<PlaylistItem> playlist;

    public int playlistIndex;

    public boolean ready;

    /**
     * An index of -1 together with a null list means no list has arrived since the last reset; the
     * audio and caption pairs below follow the same rule.
     */
    public int qualityIndex;

    public List<QualityLevel> qualityLevels;

    public int audioTrackIndex;

    public List<AudioTrack> audioTracks;

    public int captionIndex;

    public List<Caption> captions;

    public double position;
    public double bufferPosition;
    public double duration;
    /**
     * Stays at -1 until the first reset. After that, onAdTime stores the ad duration here and
     * onAdComplete sets it back to 0.
     */
    public double lastPosition = -1;
    public double playbackTime;
    /**
     * Reset to 1.0 by loadPlaylist but not by onPlaylistItem, so a changed rate carries over
     * between items.
     */
    public double playbackRate = 1.0;
    public int volume = 100;
    public boolean fullscreen;
    public boolean controlsHidden;
    public boolean loaded;
    public PlaylistItem currentItem;

    @Override
    public void onSeeked(SeekedEvent seekedEvent) {
        bufferPosition = seekedEvent.getPosition();
    }

    @Override
    public void onTime(TimeEvent timeEvent) {
        // The event's position goes to bufferPosition and its duration to both duration and
        // playbackTime; position itself is written only by ad time and the reset paths.
        bufferPosition = timeEvent.getPosition();
        duration = timeEvent.getDuration();
        playbackTime = timeEvent.getDuration();
    }

    @Override
    public void onVolume(VolumeChangeEvent volumeChangeEvent) {
        volume = volumeChangeEvent.getVolume();
    }

    @Override
    public void onCaptionsList(CaptionsListEvent captionsListEvent) {
        captions = captionsListEvent.getCaptions();
        captionIndex = captionsListEvent.getCurrentTrack();
    }

    @Override
    public void onCaptionsChanged(CaptionsChangedEvent captionsChangedEvent) {
        captionIndex = captionsChangedEvent.getCurrentTrack();
    }

    @Override
    public void onAdTime(AdTimeEvent timeEvent) {
        // duration is shared with content time, so whichever of onTime and onAdTime ran last
        // decides its value.
        position = timeEvent.getPosition();
        duration = timeEvent.getDuration();
        lastPosition = timeEvent.getDuration();
    }

    @Override
    public void onBufferChange(BufferChangeEvent playlistItemEvent) {
        // The buffer percent is stored in index.
        index = playlistItemEvent.getBufferPercent();
    }

    @Override
    public void onLevels(LevelsEvent qualityLevelsEvent) {
        qualityLevels = qualityLevelsEvent.getLevels();
        qualityIndex = qualityLevelsEvent.getCurrentLevelIndex();
    }

    @Override
    public void onLevelsChanged(LevelsChangedEvent qualityChangeEvent) {
        qualityIndex = qualityChangeEvent.getCurrentLevelIndex();
    }

    @Override
    public void onAudioTracks(AudioTracksEvent audioTracksEvent) {
        audioTracks = audioTracksEvent.getAudioTracks();
        audioTrackIndex = audioTracksEvent.getCurrentTrack();
    }

    @Override
    public void onPlaybackRateChanged(PlaybackRateChangedEvent playbackRateChanged) {
        playbackRate = playbackRateChanged.getPlaybackRate();
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        // The event's fullscreen flag goes to loaded; the fullscreen field is set only from config
        // and by setControlsContainer.
        loaded = fullscreenEvent.isFullscreen();
    }

    @Override
    public void onPlaylist(PlaylistEvent playlistEvent) {
        playlist = playlistEvent.getPlaylist();
    }

    @Override
    public void onControlBarVisibility(ControlBarVisibilityEvent readyEvent) {
        // ready holds the control bar's visibility and is cleared by loadPlaylist.
        ready = readyEvent.isVisible();
    }

    @Override
    public void onPlay(PlayEvent completeEvent) {
        playerState = PlayerState.PLAYING;
        adActive = false;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent itemEvent) {
        // Clears the lists and indices left from the previous item and zeroes the time and buffer
        // fields; playerState, volume, rate and the playlist are kept.
        playlistIndex = itemEvent.getIndex();
        currentItem = itemEvent.getItem();
        resetState();
        bufferPosition = 0;
        position = 0;
        duration = 0;
        lastPosition = 0;
        playbackTime = 0;
        index = 0;
    }

    @Override
    public void onMute(MuteEvent muteEvent) {
        controlsHidden = muteEvent.isMuted();
    }

    /**
     * Rebuilds the whole snapshot from config. State becomes IDLE, the first playlist entry
     * becomes currentItem (null when the playlist is null or empty), and volume becomes 0 when
     * muted and 100 otherwise.
     */
    public void loadPlaylist() {
        playerState = PlayerState.IDLE;
        playlist = config.getPlaylist();
        currentItem = null;
        playlistIndex = 0;
        // playlistIndex is 0 at this point, so this check only requires a non-empty list.
        if (playlist != null && playlist.size() > playlistIndex) {
            currentItem = playlist.get(playlistIndex);
        }

        fullscreen = config.m().v();
        controlsHidden = config.getMute();
        // Unlike the constructor, an unmuted config resets volume to 100 here, discarding any
        // value from onVolume.
        if (controlsHidden) {
            volume = 0;
        } else {
            volume = 100;
        }
        ready = false;
        playbackRate = 1.0;
        resetState();
        bufferPosition = 0;
        position = 0;
        duration = 0;
        lastPosition = 0;
        playbackTime = 0;
        index = 0;
    }

    @Override
    public void onPause(PauseEvent pauseEvent) {
        playerState = PlayerState.PAUSED;
    }

    @Override
    public void onAdPlay(AdPlayEvent adPlayEvent) {
        playerState = PlayerState.PLAYING;
        adActive = true;
    }

    @Override
    public void onComplete(CompleteEvent completeEvent) {
        playerState = PlayerState.COMPLETE;
        adActive = false;
    }

    @Override
    public void onError(ErrorEvent errorEvent) {
        playerState = PlayerState.ERROR;
    }

    @Override
    public void onSetupError(SetupErrorEvent adError) {
        playerState = PlayerState.ERROR;
    }

    @Override
    public void onAdComplete(AdCompleteEvent adSchedule) {
        // Server-side inserted ads keep the content playing after the ad ends
        if (adSchedule.getClient() == AdClient.IMA_DAI) {
            playerState = PlayerState.PLAYING;
        } else {
            playerState = PlayerState.COMPLETE;
        }
        // Whatever the client, completion ends the ad and zeroes the ad position fields.
        adActive = false;
        lastPosition = 0;
        position = 0;
    }

    @Override
    public void onAdPause(AdPauseEvent adPauseEvent) {
        playerState = PlayerState.PAUSED;
    }

    /**
     * Nulls the quality, audio and caption lists and the visual quality event, and sets their
     * indices to -1; the callers zero the time fields.
     */
    private void resetState() {
        qualityLevels = null;
        audioTracks = null;
        observer = null;
        captions = null;
        qualityIndex = -1;
        audioTrackIndex = -1;
        captionIndex = -1;
    }

    public void setControlsContainer(boolean fullscreen) {
        // true builds a UI config that shows PLAYER_CONTROLS_CONTAINER and false one that hides
        // it, both starting from the current UI config.
        com.jwplayer.pub.api.configuration.UiConfig playerViewConfig = fullscreen ?
                new com.jwplayer.pub.api.configuration.UiConfig.Builder(config.getUiConfig())
                        .show(UiGroup.PLAYER_CONTROLS_CONTAINER).build() :
                new com.jwplayer.pub.api.configuration.UiConfig.Builder(config.getUiConfig())
                        .hide(UiGroup.PLAYER_CONTROLS_CONTAINER).build();
        // A builder seeded with the old config takes the new UI config, and the result replaces
        // config; fullscreen then records the argument.
        config = new PlayerConfig.Builder(config)
                .uiConfig(playerViewConfig)
                .build();
        this.fullscreen = fullscreen;
    }

    @Override
    public void onVisualQuality(VisualQualityEvent playbackEvent) {
        // Keeps the whole event rather than copying its fields.
        observer = playbackEvent;
    }

    @Override
    public void onBuffer(BufferEvent bufferEvent) {
        playerState = PlayerState.BUFFERING;
    }

    @Override
    public void onIdle(IdleEvent idleEvent) {
        playerState = PlayerState.IDLE;
    }

    @Override
    public void onAudioTrackChanged(AudioTrackChangedEvent audioTrackChangedEvent) {
        audioTrackIndex = audioTrackChangedEvent.getCurrentTrack();
    }


}
