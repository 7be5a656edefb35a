/*
 * Adds a no-argument onChanged callback to the LifecycleBase contract.
 */
package player.lifecycle;

public interface LifecycleObserver2 extends LifecycleBase {
    void onChanged();
}
