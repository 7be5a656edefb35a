// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.AdBreakEndListener;
import listeners.AdBreakIgnoredListener;
import listeners.AdBreakStartListener;
import listeners.AdClickListener;
import listeners.AdCompanionsListener;
import listeners.AdCompleteListener;
import listeners.AdErrorListener;
import listeners.AdImpressionListener;
import listeners.AdMetaListener;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.AdRequestListener;
import listeners.AdScheduleListener;
import listeners.AdSkippedListener;
import listeners.AdStartedListener;
import listeners.AdTimeListener;
import listeners.AdViewableImpressionListener;
import listeners.AdWarningListener;
import listeners.BeforeCompleteListener;
import listeners.BeforePlayListener;

/**
 * Maps each ad event type, plus the before-play and before-complete types, to the listener
 * interface its events go to; getListenerClass returns the class fixed for each constant.
 */
public enum AdEventType implements EventType {
    AD_BREAK_START(AdBreakStartListener.class),
    AD_BREAK_END(AdBreakEndListener.class),
    AD_BREAK_IGNORED(AdBreakIgnoredListener.class),
    AD_CLICK(AdClickListener.class),
    AD_COMPANIONS(AdCompanionsListener.class),
    AD_COMPLETE(AdCompleteListener.class),
    AD_ERROR(AdErrorListener.class),
    AD_WARNING(AdWarningListener.class),
    AD_IMPRESSION(AdImpressionListener.class),
    AD_META(AdMetaListener.class),
    AD_PAUSE(AdPauseListener.class),
    AD_PLAY(AdPlayListener.class),
    AD_REQUEST(AdRequestListener.class),
    AD_SCHEDULE(AdScheduleListener.class),
    AD_SKIPPED(AdSkippedListener.class),
    AD_STARTED(AdStartedListener.class),
    AD_TIME(AdTimeListener.class),
    BEFORE_PLAY(BeforePlayListener.class),
    BEFORE_COMPLETE(BeforeCompleteListener.class),
    AD_VIEWABLE_IMPRESSION(AdViewableImpressionListener.class);

    private final Class<? extends Listener> listenerClass;

    AdEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
