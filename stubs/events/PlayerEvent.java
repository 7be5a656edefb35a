// Stands in for the JW Player SDK (not served by any registry): the base of the event model's events.
package events;

public abstract class PlayerEvent {
}
