package render;

import android.view.Surface;
import android.view.View;

import player.RenderCallback;

/**
 * A view that video is rendered into, with its surface.
 */
public interface RendererSurface {
    Surface getSurface();

    View getView();

    void setCallback(RenderCallback callback);
}
