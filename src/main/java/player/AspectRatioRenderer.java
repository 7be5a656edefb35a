package player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.player.c_2;

import playback.SurfaceController;

import render.RendererSurface;
import render.SurfaceViewSurface;
import render.TextureSurface;

import java.util.concurrent.CountDownLatch;

import app.bridge.PlayerStateTracker;

/**
 * Hosts one AspectRatioFrameLayout (renderer view plus a black cover) inside the player view. All
 * view changes are posted to the handler, and the surface reaches the listener only after a()
 * releases the latch.
 */
public class AspectRatioRenderer implements c_2.a_2 {

    protected final JWPlayerView playerView;
    protected final PlayerStateTracker playerStateTracker;
    protected final Context context;
    protected final Handler handler;
    CountDownLatch surfaceReady; // awaited before the surface is handed to the listener
    protected SurfaceController listener;
    protected AspectRatioFrameLayout aspectLayout;
    protected RendererSurface renderer;
    /**
     * While true, a(boolean) does not create a renderer.
     */
    protected boolean suspended;
    /**
     * -1 means no track index is saved.
     */
    protected int savedIndex = -1;

    /**
     * Once e() sets this, newly built layouts are not started hidden. releaseRenderer clears it.
     */
    boolean forceVisible = false;

    private View coverView;

    //surface listener
    private RenderCallback renderCallback = new RenderCallback() {

        @Override
        public final void onSurfaceReady() {
            try {
                if (surfaceReady != null) {
                    // Blocks this callback until a() counts down. Each a(boolean) installs a fresh
                    // latch, so a later surface waits for a later a().
                    surfaceReady.await();
                    RendererSurface current = renderer;
                    if (listener != null && current != null) {
                        // The renderer is read after the wait, not when the callback started.
                        listener.setSurface(current.getSurface());
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onSurfaceReleased() {
            if (listener != null) {
                // Clears the listener's surface so it does not keep one that is gone.
                listener.setSurface(null);
            }
        }
    };

    public AspectRatioRenderer(Context context, JWPlayerView playerView,
                               Handler handler, PlayerStateTracker playerStateTracker) {
        this.context = context;
        this.playerView = playerView;
        this.handler = handler;
        this.playerStateTracker = playerStateTracker;
    }

    /*
     * posted to the handler
     */
    private void applyZoom(float mRatio) {
        // ZOOM keeps the ratio and crops to fill the view.
        aspectLayout.setAspectRatio(mRatio);
        aspectLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
    }

    /*
     * posted to the handler
     */
    private void setupRenderer(boolean fullscreen, boolean visible) {
        // setup aspect ratio layout
        AspectRatioFrameLayout.LayoutParams params = new AspectRatioFrameLayout.LayoutParams(
                AspectRatioFrameLayout.LayoutParams.MATCH_PARENT, AspectRatioFrameLayout.LayoutParams.MATCH_PARENT);
        // The same params object is shared by the layout, the renderer view and the cover: all
        // match parent and are centred.
        params.gravity = Gravity.CENTER;

        aspectLayout = new AspectRatioFrameLayout(context);
        aspectLayout.setLayoutParams(params);

        // setup renderer surface
        renderer = fullscreen ?
                new TextureSurface(context) :
                new SurfaceViewSurface(context);

        // size the renderer view and register the callback
        renderer.getView().setLayoutParams(params);
        renderer.setCallback(renderCallback);

        // add black cover view on top of renderer
        coverView = new View(context);
        coverView.setBackgroundColor(Color.BLACK);
        coverView.setLayoutParams(params);

        // add children
        aspectLayout.addView(renderer.getView());
        // Added after the renderer so the cover draws on top. a(int) toggles it.
        aspectLayout.addView(coverView);

        // find index of previous ratio layout
        int arlIndex = -1;
        // Keeps the last match. The new layout goes right after it, or at index 0 when none exists
        // (-1 + 1).
        for (int i = 0; i < playerView.getChildCount(); i++) {
            if (playerView.getChildAt(i) instanceof AspectRatioFrameLayout) {
                arlIndex = i;
            }
        }

        // Starts GONE until e() runs. setupRendererLater always passes false here, so layouts from
        // that path are never hidden.
        if (visible && !forceVisible) {
            // hide the layout until e() makes it visible
            aspectLayout.setVisibility(View.GONE);
        }

        // insert
        playerView.addView(aspectLayout, arlIndex + 1);
    }

    /*
     * posted to the handler
     */
    private void setCoverVisibility(int visibility) {
        if (coverView != null) {
            coverView.setVisibility(visibility);
        }
    }

    // changes the cover's visibility on the handler
    @Override
    public final void a(int visibility) {
        // May be called off the handler thread. Before the first setup, coverView is null and the
        // change is dropped.
        handler.post(() -> setCoverVisibility(visibility));
    }

    /*
     * posted to the handler
     */
    private void applyFit(float mRatio) {
        aspectLayout.setAspectRatio(mRatio);
        aspectLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    /*
     * posted to the handler
     */
    private void applyFill() {
        aspectLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
    }

    // prepares a new latch and, if needed, a renderer
    @Override
    public final void a(boolean mFullscreen) {
        // A new latch on every call, so an earlier countDown does not release a later surface.
        surfaceReady = new CountDownLatch(1);
        if (renderer == null && !suspended) {
            // create the renderer and add it to the player view
            boolean fullscreen = playerStateTracker.config.isFullscreen();
            handler.post(() -> setupRenderer(fullscreen, mFullscreen));
        }
    }

    // hands a valid renderer surface to the listener
    @Override
    public final void b() {
        if (renderer != null) {

            Surface sf = renderer.getSurface();

            // Only a valid surface is passed. Otherwise nothing is handed over here.
            if (sf != null && sf.isValid()) {
                listener.setSurface(sf);
            }
        }
    }

    // applies the stretching mode for the new video size
    @Override
    public final void d(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // For example, 1920x1080 gives 1.777…; height 0 gives 1.0 instead of Infinity or NaN.
        // The pixel ratio is applied to get the display ratio. Rotation is not used.
        float mRatio = (height != 0) ? ((float) width * pixelWidthHeightRatio / (float) height) : 1.0f;

        // getStretching must not return null, because a switch on a null String throws
        // NullPointerException. Unknown values leave the mode unchanged.
        switch (playerStateTracker.config.getStretching()) {
            // Both values letterbox at the video ratio.
            case "uniform":
            case "none":
                handler.post(() -> applyFit(mRatio));
                break;
            case "fill":
                handler.post(() -> applyZoom(mRatio));
                break;
            case "exactfit":
                // FILL stretches to the view and ignores the ratio, so none is set.
                handler.post(this::applyFill);
                break;
        }
    }

    // sets the surface listener
    @Override
    public final void e(SurfaceController listener) {
        this.listener = listener;
    }

    /**
     * visible is passed as the fullscreen flag (choosing the surface type), and the second
     * argument is false, so the layout starts visible.
     */
    protected final void setupRendererLater(boolean visible) {
        // create and add the renderer on the handler
        handler.post(() -> setupRenderer(visible, false));
    }

    // shows the video layout
    @Override
    public final void e() {
        // Set even with no layout yet, so the next setup stays visible.
        forceVisible = true;
        if (aspectLayout != null) {
            aspectLayout.setVisibility(View.VISIBLE);
        }
    }

    // releases the wait in onSurfaceReady
    @Override
    public final void a() {
        // a(boolean) must have run first, because it creates the latch.
        surfaceReady.countDown();
    }
}
