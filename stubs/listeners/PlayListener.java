// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.PlayEvent;
import events.Listener;

public interface PlayListener extends Listener {
    void onPlay(PlayEvent event);
}
