/*
 * Adapts a SurfaceView to RendererSurface. The view is created in the constructor, and this object
 * listens to its holder. The holder's create and destroy events are forwarded to the callback, if
 * one is set.
 */
package render;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import player.RenderCallback;

/**
 * Renders into a SurfaceView; its holder's surface is the render target.
 */
public final class SurfaceViewSurface implements RendererSurface, SurfaceHolder.Callback {
    private final SurfaceView view;
    private RenderCallback callback;

    public SurfaceViewSurface(Context context) {
        view = new SurfaceView(context);
        // Without this registration the surfaceCreated and surfaceDestroyed calls below would
        // never arrive.
        view.getHolder().addCallback(this);
    }

    @Override
    public Surface getSurface() {
        return view.getHolder().getSurface();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A callback set after the surface already exists gets no ready call for that surface.
        if (callback != null) {
            callback.onSurfaceReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceReleased();
        }
    }
}
