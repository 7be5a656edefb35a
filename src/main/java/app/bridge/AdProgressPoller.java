/*
 * Publishes the playback time of the current media item every 50 ms on a handler, and stops while
 * a VAST ad break runs. Once pollRunnable is posted on handler, pollTime builds a TimeEvent from
 * the fields of player, posts it to every SeekDispatcher as SeekState.TIME, and then reposts
 * itself. The constructor subscribes to ad break start and end, playback error and setup events.
 * Those handlers share the adBreakActive flag with pollTime, and error and ad-break start remove
 * any pending poll. player must be assigned before the first poll runs.
 */
package app.bridge;

import android.os.Handler;

import androidx.annotation.NonNull;

import ads.AdClient;

import events.AdBreakEndEvent;
import events.AdBreakStartEvent;
import events.ErrorEvent;
import events.TimeEvent;

import eventtypes.AdEventType;
import eventtypes.PlaybackEventType;
import eventtypes.SetupEventType;
import states.SeekState;

import listeners.AdBreakEndListener;
import listeners.AdBreakStartListener;
import listeners.ErrorListener;

import media.MediaPlayback;

import player.dispatch.AdEventDispatcher;
import player.dispatch.PlaybackDispatcher;
import player.dispatch.PlayerStateDispatcher;
import player.dispatch.SeekDispatcher;

import core.SetupEvent;
import core.SetupListener;

public final class AdProgressPoller implements SetupListener, AdBreakEndListener, AdBreakStartListener,
    ErrorListener {

    /**
     * Delay in milliseconds between two polls, passed to postDelayed.
     */
    private final long intervalMs = 50;
    private final SeekDispatcher[] listeners;
    public final Handler handler;

    /**
     * One stored Runnable instance, so removeCallbacks can find and cancel exactly the callback
     * that postDelayed scheduled.
     */
    public final Runnable pollRunnable = this::pollTime;
    private final AdEventDispatcher adEvents;
    private final PlayerStateDispatcher setupEvents;
    private final PlaybackDispatcher playerEvents;
    public com.longtailvideo.jwplayer.core.providers.a_2 player;

    public AdProgressPoller(@NonNull Handler mainHandler,
                            @NonNull SeekDispatcher[] jsTimeListenerAdvanced,
                            @NonNull AdEventDispatcher adEventsQueue,
                            @NonNull PlaybackDispatcher playerEvents,
                            @NonNull PlayerStateDispatcher setupEvents) {

        this.listeners = jsTimeListenerAdvanced;
        this.handler = mainHandler;
        this.adEvents = adEventsQueue;
        this.playerEvents = playerEvents;
        this.setupEvents = setupEvents;
        adEventsQueue.addListener(AdEventType.AD_BREAK_START, this);
        adEventsQueue.addListener(AdEventType.AD_BREAK_END, this);
        playerEvents.addListener(PlaybackEventType.ERROR, this);
        setupEvents.addListener(SetupEventType.SETUP, this);
    }

    /**
     * While this is true, pollTime returns without posting an event or rescheduling, so the
     * polling loop stops. Only VAST break events and setup change it.
     */
    private boolean adBreakActive = false;
    @Override
    public void onError(ErrorEvent e) {
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onSetup(SetupEvent e) {
        adBreakActive = false;
    }

    @Override
    public void onAdBreakEnd(AdBreakEndEvent e) {
        // Breaks from other ad clients leave both the flag and the polling loop untouched.
        if (e.getClient() == AdClient.VAST) {
            adBreakActive = false;
        }
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent e) {
        if (e.getClient() == AdClient.VAST) {
            // Drops the queued poll so that no content time event goes out after the break starts.
            handler.removeCallbacks(pollRunnable);
            adBreakActive = true;
        }
    }

    // Publishes the current time to all listeners and schedules the next poll
    public void pollTime() {
        if (!adBreakActive) {
            // Removing before posting keeps at most one poll pending, even if pollTime is also
            // called directly.
            handler.removeCallbacks(pollRunnable);
            TimeEvent e;
            com.longtailvideo.jwplayer.core.providers.a_2 p = player;
            MediaPlayback item = p.l;
            if (item == null) {
                e = null;
            } else {
                double pos = !p.I && !p.H ? item.getCurrentPosition() : p.M;
                double dur;
                // With neither flag, a position of 12500 and a duration of 60000 give 12.5 and
                // 60.0 seconds. With H alone the duration is -1000, reported as -1.0. With I, a
                // duration of 30000 and M of 10000 give dur -30000 and pos 10000 - 30000 = -20000,
                // reported as -20.0 and -30.0.
                if (p.H && !p.I) {
                    dur = -1000;
                } else if (p.I) {
                    dur = -1 * p.l.getDuration();
                    if (p.M > 0) {
                        pos = p.M + dur;
                    }
                } else {
                    dur = p.l.getDuration();
                }
                // Converts milliseconds to seconds as floating point, so fractions survive, e.g.
                // 1250 becomes 1.25.
                double position = pos / 1000;
                double duration = dur / 1000;
                e = new TimeEvent(p.T, position, duration);
            }
            // A null item yields no event, but the next poll is still scheduled below.
            if (e != null) {
                for (SeekDispatcher l : listeners) {
                    l.postEvent(SeekState.TIME, e);
                }
            }
            handler.postDelayed(pollRunnable, intervalMs);
        }
    }
}
