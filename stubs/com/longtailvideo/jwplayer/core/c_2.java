// Stands in for the JW Player SDK (not served by any registry): its internal player core, which the SDK ships shrunk.
package com.longtailvideo.jwplayer.core;

public class c_2 {
}
