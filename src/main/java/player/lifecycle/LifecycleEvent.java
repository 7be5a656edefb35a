/*
 * Lists six lifecycle stages, whose ordinal() runs from ON_CREATE at 0 to ON_DESTROY at 5.
 */
package player.lifecycle;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
