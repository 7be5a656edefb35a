// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.LevelsChangedListener;
import listeners.LevelsListener;
import listeners.VisualQualityListener;

public enum QualityEventType implements EventType {
    LEVELS(LevelsListener.class),
    LEVELS_CHANGED(LevelsChangedListener.class),
    VISUAL_QUALITY(VisualQualityListener.class);

    private final Class<? extends Listener> listenerClass;

    QualityEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
