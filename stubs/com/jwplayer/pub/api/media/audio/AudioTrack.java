// Stands in for the JW Player SDK (not served by any registry): an audio track of a stream.
package com.jwplayer.pub.api.media.audio;

public class AudioTrack {
}
