// Stands in for the JW Player SDK (not served by any registry): the view holding the player's own controls.
package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

public class ControlsContainerView extends FrameLayout {
    public ControlsContainerView(Context context) {
        super(context);
    }
}
