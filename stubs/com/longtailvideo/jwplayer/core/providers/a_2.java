// Stands in for the JW Player SDK (not served by any registry): its internal media provider, which the SDK
// ships shrunk: l the media item played (null: none), H/I live and DVR flags, M the live position (ms), T the player.
package com.longtailvideo.jwplayer.core.providers;

import com.jwplayer.pub.api.JWPlayer;

import media.MediaPlayback;

public class a_2 {
    public MediaPlayback l;
    public boolean H;
    public boolean I;
    public double M;
    public JWPlayer T;
}
