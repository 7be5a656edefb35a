/*
 * Delivers the quality level list, level change and visual quality events to their listeners. The
 * base class queues each event on the handler, and this switch casts the event and calls the
 * matching callback for every listener in the type's set.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayerEvent;
import events.Listener;
import events.LevelsChangedEvent;
import events.VisualQualityEvent;
import events.LevelsEvent;

import eventtypes.QualityEventType;

import java.util.Set;

import listeners.LevelsChangedListener;
import listeners.LevelsListener;
import listeners.VisualQualityListener;

public final class QualityDispatcher extends EventDispatcher<QualityEventType> {
    public QualityDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * A QualityEventType without a case is ignored; the listener set passed in is the live set
     * read when the posted task runs.
     */
    @Override
    void dispatch(QualityEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case LEVELS:
                LevelsEvent qualityLevelsEvent = (LevelsEvent) event;
                for (Listener listener : listeners) {
                    ((LevelsListener) listener).onLevels(qualityLevelsEvent);
                }
                break;
            // The cast needs a LevelsChangedEvent; a mismatched event throws a ClassCastException
            // before any listener is called.
            case LEVELS_CHANGED:
                LevelsChangedEvent qualityChangedEvent = (LevelsChangedEvent) event;
                for (Listener listener : listeners) {
                    ((LevelsChangedListener) listener).onLevelsChanged(qualityChangedEvent);
                }
                break;
            // Listeners are called in the order in which they were added, because the
            // copy-on-write set keeps insertion order.
            case VISUAL_QUALITY:
                VisualQualityEvent visualQualityEvent = (VisualQualityEvent) event;
                for (Listener listener : listeners) {
                    ((VisualQualityListener) listener).onVisualQuality(visualQualityEvent);
                }
                break;
        }
    }
}
