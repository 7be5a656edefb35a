// Stands in for the JW Player SDK (not served by any registry): a quality level of a stream.
package com.jwplayer.pub.api.media.adaptive;

public class QualityLevel {
}
