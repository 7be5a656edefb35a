package player.lifecycle;

/**
 * What LifecycleEventDispatcher.addListener takes; the listeners it keeps are LifecycleObserver2.
 */
public interface LifecycleBase {
}
