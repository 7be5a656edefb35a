// Stands in for the JW Player SDK (not served by any registry): a captions track of a stream.
package com.jwplayer.pub.api.media.captions;

public class Caption {
}
