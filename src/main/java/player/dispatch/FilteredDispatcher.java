/*
 * Puts an ad-break gate in front of a dispatcher's typed delivery. The constructor subscribes this
 * object to the playlist dispatcher's item events and to the ad dispatcher's break start and break
 * end events. Those callbacks set the imaDai flag when a break starts with the IMA_DAI client, and
 * clear it at break end or on a new playlist item. dispatch then drops any type outside the
 * enabled list while the flag is set, and passes the rest to dispatchEnabled.
 */
package player.dispatch;

import ads.AdClient;

import android.os.Handler;

import events.AdBreakEndEvent;
import events.AdBreakStartEvent;
import events.PlayerEvent;
import events.Listener;
import events.PlaylistItemEvent;

import eventtypes.AdEventType;
import eventtypes.EventType;
import eventtypes.PlaylistEventType;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import listeners.AdBreakEndListener;
import listeners.AdBreakStartListener;
import listeners.PlaylistItemListener;

public abstract class FilteredDispatcher<T extends Enum<T> & EventType> extends EventDispatcher<T>
        implements AdBreakEndListener, AdBreakStartListener, PlaylistItemListener {
    /**
     * A fixed-size list backed by the constructor's array; with an empty array, nothing passes
     * while imaDai is set.
     */
    private List<T> enabledTypes;
    private boolean imaDai;

    public FilteredDispatcher(
            Handler handler,
            PlaylistDispatcher playlistDispatcher,
            AdEventDispatcher adDispatcher,
            T[] enableFor
    ) {
        super(handler);
        /* Enabled Types */ { this.enabledTypes = Arrays.asList(enableFor); }
        /* Add listener(s) */ {
            // Registration happens in the constructor, so the playlist and ad dispatchers must
            // already exist before any subclass is built.
            playlistDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
            adDispatcher.addListener(AdEventType.AD_BREAK_START, this);
            adDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        }
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent adOpenMediaEvent) {
        // A reference comparison with the enum constant: any other client, including a null one,
        // leaves the flag false.
        this.imaDai = adOpenMediaEvent.getClient() == AdClient.IMA_DAI;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        this.imaDai = false;
    }

    @Override
    public void onAdBreakEnd(AdBreakEndEvent adRemoveMediaEvent) {
        this.imaDai = false;
    }

    @Override
    final void dispatch(T type, Set<Listener> listeners, PlayerEvent event) {
        // The flag is read when the posted task runs, not when postEvent was called, so an event
        // posted just before a break starts can still be dropped.
        @SuppressWarnings("SuspiciousMethodCalls")
        boolean enabled = this.enabledTypes.contains(type);

        // During an IMA DAI ad break only the enabled types are dispatched
        if (this.imaDai && !enabled) {
            // Example: with ERROR enabled, during an IMA_DAI break a PLAY event returns here and
            // ERROR goes on to dispatchEnabled.
            return;
        }

        this.dispatchEnabled(type, listeners, event);
    }

    abstract void dispatchEnabled(T type, Set<Listener> listeners, PlayerEvent event);
}
