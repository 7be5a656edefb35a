/*
 * Adapts a TextureView to RendererSurface by wrapping its texture in a Surface once the texture is
 * available. The callback learns when that Surface is ready and when it is released. The Surface
 * is dropped when the texture is destroyed.
 */
package render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import player.RenderCallback;

/**
 * Renders into a TextureView; the surface is made from its texture once that is available, and is
 * null before.
 */
public final class TextureSurface implements RendererSurface, TextureView.SurfaceTextureListener {
    private final TextureView view;
    private RenderCallback callback;
    /**
     * This holds the Surface made from the current texture; it is null before the texture is
     * available and after it is destroyed.
     */
    private Surface surface;

    public TextureSurface(Context context) {
        view = new TextureView(context);
        view.setSurfaceTextureListener(this);
    }

    @Override
    public Surface getSurface() {
        return surface;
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
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface is made each time a texture becomes available, so getSurface() returns the
        // one for the current texture.
        surface = new Surface(texture);
        if (callback != null) {
            callback.onSurfaceReady();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The callback hears of the release before the Surface is released, so it can stop drawing
        // while the Surface is still valid.
        if (callback != null) {
            callback.onSurfaceReleased();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself after this
        // call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
