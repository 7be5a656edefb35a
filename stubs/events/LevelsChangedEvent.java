// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class LevelsChangedEvent extends PlayerEvent {
    private final int currentLevelIndex;

    public LevelsChangedEvent(int currentLevelIndex) {
        this.currentLevelIndex = currentLevelIndex;
    }

    public int getCurrentLevelIndex() {
        return currentLevelIndex;
    }
}
