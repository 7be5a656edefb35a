package player;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.video.PlaceholderSurface;
import com.jwplayer.pub.view.JWPlayerView;

import app.bridge.PlayerStateTracker;

/**
 * Adds suspend and resume: d() parks the listener on a PlaceholderSurface and drops the renderer, and
 * c() rebuilds it.
 */
public final class DummySurfaceRenderer extends AspectRatioRenderer {

    private PlaceholderSurface placeholderSurface;

    public DummySurfaceRenderer(Context context, JWPlayerView playerView, Handler handler, PlayerStateTracker playerStateTracker) {
        super(context, playerView, handler, playerStateTracker);
    }

    // swaps in a dummy surface and releases the renderer
    @Override
    public final void d() {
        if (listener != null) {
            // Stops a(boolean) from recreating the renderer while parked.
            suspended = true;

            // Saves the track index for renderer 0. c() restores it, then resets it to -1.
            savedIndex = listener.getSelectedTrack(0);
            PlaceholderSurface previous = placeholderSurface;
            placeholderSurface = PlaceholderSurface.newInstanceV17(context, false);
            listener.setSurface(placeholderSurface);
            if (previous != null) {
                previous.release();
            }

            releaseRenderer(); // remove current renderer
        }
    }

    // restores the saved track and the renderer after d()
    @Override
    public final void c() {
        if (suspended) {
            //setup surface
            if (listener != null) {
                listener.selectTrack(0, savedIndex);
            }
            // Rebuilt through setupRendererLater, so the new layout is not hidden.
            if (renderer == null) {
                setupRendererLater(playerStateTracker.config.isFullscreen());
            }
            //revert state
            savedIndex = -1;
            suspended = false;
        }
    }

    // releases the renderer when asked to
    @Override
    public final void b(boolean destroySurface) {
        if (destroySurface) {
            releaseRenderer();
            if (!suspended && placeholderSurface != null) {
                placeholderSurface.release();
                placeholderSurface = null;
            }
        }
    }

    private void removeRenderer() {
        if (aspectLayout != null) {
            playerView.removeView(aspectLayout);
        }
    }

    private void releaseRenderer() {
        // Cleared so the next layout can start hidden again.
        forceVisible = false;
        if (renderer != null) {
            renderer.setCallback(null); // remove callback
            Surface surface = renderer.getSurface();
            if (surface != null) {
                surface.release(); // release surface
            }

            aspectLayout.removeView(renderer.getView());
            // A null renderer lets a(boolean) or c() build a new one.
            renderer = null; // trigger reload
        }
        // The renderer view is removed immediately. The layout itself is removed later on the
        // handler.
        handler.post(this::removeRenderer);
    }
}
