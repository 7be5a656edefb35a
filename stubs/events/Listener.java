// Stands in for the JW Player SDK (not served by any registry): the base of the event model's listeners.
package events;

public interface Listener {
}
