// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package core;

import events.Listener;

public interface SetupListener extends Listener {
    void onSetup(SetupEvent event);
}
