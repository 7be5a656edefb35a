// Stands in for the JW Player SDK (not served by any registry): its internal player session, which the SDK ships shrunk.
package com.longtailvideo.jwplayer.player;

import playback.SurfaceController;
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

    /** The renderer a player session draws into; the session calls it, the stand-in session never does. */
    public interface a_2 {
        void a(int visibility);

        void a(boolean fullscreen);

        void a();

        void b();

        default void b(boolean destroySurface) {
        }

        default void c() {
        }

        default void d() {
        }

        void d(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void e();

        void e(SurfaceController listener);
    }
}
