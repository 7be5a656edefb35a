// Stands in for the JW Player SDK (not served by any registry): the player session side that renders
// into a surface and selects tracks per renderer.
package playback;

import android.view.Surface;

public interface SurfaceController {
    void setSurface(Surface surface);

    int getSelectedTrack(int rendererIndex);

    void selectTrack(int rendererIndex, int trackIndex);
}
