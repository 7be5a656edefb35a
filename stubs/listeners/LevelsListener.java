// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.LevelsEvent;
import events.Listener;

public interface LevelsListener extends Listener {
    void onLevels(LevelsEvent event);
}
