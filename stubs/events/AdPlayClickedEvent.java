// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class AdPlayClickedEvent extends PlayerEvent {
}
