// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

import com.jwplayer.pub.api.media.captions.Caption;
import java.util.List;

public class CaptionsListEvent extends PlayerEvent {
    private final List<Caption> captions;
    private final int currentTrack;

    public CaptionsListEvent(List<Caption> captions, int currentTrack) {
        this.captions = captions;
        this.currentTrack = currentTrack;
    }

    public List<Caption> getCaptions() {
        return captions;
    }

    public int getCurrentTrack() {
        return currentTrack;
    }
}
