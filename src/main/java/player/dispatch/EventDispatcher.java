/*
 * Keeps one listener set per event type and delivers events later, through an Android Handler.
 * addListener and removeListener check the listener against the type's listener class and use a
 * copy-on-write set stored under the constant's ordinal. postEvent looks up that set and, if it
 * has members, posts a task that calls the subclass's dispatch.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayerEvent;
import events.Listener;

import eventtypes.EventType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Dispatches events asynchronously to listeners.
 */
public abstract class EventDispatcher<T extends Enum<T> & EventType> implements ListenerRegistry<T> {

    // region Fields

    private final Handler handler;
    /**
     * Keyed by type.ordinal(), which is unique within one enum; a set is created on the first add
     * or remove for a type.
     */
    private final Map<Integer, CopyOnWriteArraySet<Listener>> listeners = new HashMap<>();

    // endregion

    // region Constructors

    public EventDispatcher(Handler handler) {
        this.handler = handler;
    }

    // endregion

    // region Private Methods

    private void ensureListeners(int ordinal) {
        // removeListener also calls this, so removing a listener from a type that was never used
        // leaves an empty set behind and returns false.
        if (this.listeners.get(ordinal) == null) {
            this.listeners.put(ordinal, new CopyOnWriteArraySet<>());
        }
    }

    private void invokeDispatch(
            T type,
            Set<Listener> eventTypeListeners,
            PlayerEvent event
    ) {
        this.dispatch(type, eventTypeListeners, event);
    }

    // endregion

    // region Abstract Methods

    abstract void dispatch(T type, Set<Listener> listeners, PlayerEvent event);

    // endregion

    // region ListenerRegistry Implementation

    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "SameReturnValue"})
    private static void checkListenerType(Enum type, Listener listener) {
        // Throws a RuntimeException naming both classes when the listener is not an instance of
        // the type's listener class; a null listener throws a NullPointerException from getClass
        // instead.
        Class listenerType = ((EventType) type).getListenerClass();
        if (!listenerType.isInstance(listener)) {
            throw new RuntimeException(listener.getClass().getSimpleName() + " must implement"
                    + " the " + listenerType.getSimpleName() + " interface!");
        }
    }

    @Override
    public final boolean removeListener(T type, Listener listener) {
        checkListenerType(type, listener);

        int ordinal = type.ordinal();
        // Makes sure a set exists, so the requireNonNull below cannot fail.
        this.ensureListeners(ordinal);

        return Objects.requireNonNull(this.listeners.get(ordinal)).remove(listener);
    }

    @Override
    public final boolean addListener(T type, Listener listener) {
        checkListenerType(type, listener);

        int ordinal = type.ordinal();
        this.ensureListeners(ordinal);

        // Set semantics apply: adding the same listener twice returns false, and that listener is
        // still called only once per event.
        return Objects.requireNonNull(this.listeners.get(ordinal)).add(listener);
    }

    // endregion

    // region Public Methods

    public final void postEvent(T type, PlayerEvent event) {
        Set<Listener> eventTypeListeners = this.listeners.get(type.ordinal());
        // Events for a type with no listeners are dropped here and nothing is posted; a listener
        // added after this check does not get this event.
        if (eventTypeListeners == null || eventTypeListeners.size() == 0) {
            return;
        }

        // The lambda captures the live set, not a copy, so listeners added or removed before the
        // task runs change who is called.
        handler.post(() -> this.invokeDispatch(type, eventTypeListeners, event));
    }

    // endregion
}
