// Stands in for the JW Player SDK (not served by any registry): the state of a player session.
package state;

public enum PlaybackState {
    IDLE
}
