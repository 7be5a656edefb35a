// Stands in for the YouTube Android Player API (not served by any registry): the player view. No YouTube service
// is on the device here: initialize always ends, on the main thread, in onInitializationFailure(SERVICE_MISSING), and
// the view shows that message in place of the video.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    static final String SERVICE_MISSING = "The YouTube service is missing on this device: the video cannot be played.";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mainHandler.post(() -> {
            TextView error = new TextView(getContext());
            error.setText(SERVICE_MISSING);
            error.setTextColor(Color.WHITE);
            error.setGravity(Gravity.CENTER);
            addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
        });
    }
}
