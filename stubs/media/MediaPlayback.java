// Stands in for the JW Player SDK (not served by any registry): the media item a provider plays (positions in ms).
package media;

public interface MediaPlayback {
    long getCurrentPosition();

    long getDuration();
}
