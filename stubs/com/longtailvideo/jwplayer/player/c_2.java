// Stands in for the JW Player SDK (not served by any registry): its internal player session, which the SDK ships shrunk.
package com.longtailvideo.jwplayer.player;

import state.PlaybackState;

public class c_2 {
    public final Status c = new Status();
    public final Cover w = new Cover();
    public boolean s;

    public void x(boolean active) {
        // No playback runs in the stand-in: nothing to start or stop.
    }

    public void a(boolean release) {
        // No player resources are held in the stand-in: nothing to release.
    }

    public static class Status {
        public PlaybackState b_4 = PlaybackState.IDLE;
    }

    public static class Cover {
        public void a(int visibility) {
            // The stand-in has no view to show or hide.
        }
    }
}
