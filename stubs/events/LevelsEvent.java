// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import java.util.List;

public class LevelsEvent extends PlayerEvent {
    private final List<QualityLevel> levels;
    private final int currentLevelIndex;

    public LevelsEvent(List<QualityLevel> levels, int currentLevelIndex) {
        this.levels = levels;
        this.currentLevelIndex = currentLevelIndex;
    }

    public List<QualityLevel> getLevels() {
        return levels;
    }

    public int getCurrentLevelIndex() {
        return currentLevelIndex;
    }
}
