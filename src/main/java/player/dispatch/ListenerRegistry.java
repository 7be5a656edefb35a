package player.dispatch;

import events.Listener;

import eventtypes.EventType;

/**
 * An event dispatcher with the methods to register {@link Listener}s for an {@link EventType event type}.
 */
public interface ListenerRegistry<T extends Enum<T> & EventType> {
    /**
     * Remove a registered listener from the listeners for the supplied type.
     *
     * @param type the type
     * @param listener the listener
     * @return {@code true} if the listener was removed; {@code false} otherwise
     */
    boolean removeListener(T type, Listener listener);

    /**
     * Add a listener to the listeners for the supplied type.
     *
     * @param type the type
     * @param listener the listener
     * @return {@code true} if the listener was added; {@code false} otherwise
     */
    boolean addListener(T type, Listener listener);
}
