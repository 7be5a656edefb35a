// Stands in for the JW Player SDK (not served by any registry): its internal player view host, which the SDK ships shrunk.
package com.longtailvideo.jwplayer.player;

import android.os.Handler;

import events.AdPlayEvent;
import events.ReadyEvent;
import eventtypes.AdEventType;
import eventtypes.PlayerEventType;
import listeners.AdPlayListener;
import listeners.ReadyListener;
import player.dispatch.ListenerRegistry;

public class e_2 implements AdPlayListener, ReadyListener {
    public Handler f;
    public ListenerRegistry<PlayerEventType> c;
    public ListenerRegistry<AdEventType> d;

    @Override
    public void onAdPlay(AdPlayEvent event) {
        // The stand-in has no view to update.
    }

    @Override
    public void onReady(ReadyEvent event) {
        // The stand-in has no view to update.
    }

    /** The check the host posts after a resume. */
    public static class a implements Runnable {
        public a(e_2 host) {
        }

        @Override
        public void run() {
            // The stand-in has no view whose viewability could be checked.
        }
    }

    /** Told whether the player view is viewable. */
    public interface b {
        void a(boolean viewable);
    }
}
