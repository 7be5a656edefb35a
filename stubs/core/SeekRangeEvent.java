// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package core;

import events.PlayerEvent;

public class SeekRangeEvent extends PlayerEvent {
}
