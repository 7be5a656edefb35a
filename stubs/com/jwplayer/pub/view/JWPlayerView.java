// Stands in for the JW Player SDK (not served by any registry): the player view. Its player never plays (see UnavailablePlayer);
// like the SDK's view, it shows the player's error message over the video on an ERROR event.
package com.jwplayer.pub.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public class JWPlayerView extends FrameLayout {
    private final JWPlayer player = new UnavailablePlayer();

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player.addListener(EventType.ERROR, (VideoPlayerEvents.OnErrorListener) event -> {
            TextView error = new TextView(context);
            error.setText(event.getMessage());
            error.setTextColor(Color.WHITE);
            error.setGravity(Gravity.CENTER);
            addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        });
    }

    public JWPlayer getPlayer() {
        return player;
    }
}
