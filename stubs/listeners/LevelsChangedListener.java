// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.LevelsChangedEvent;
import events.Listener;

public interface LevelsChangedListener extends Listener {
    void onLevelsChanged(LevelsChangedEvent event);
}
