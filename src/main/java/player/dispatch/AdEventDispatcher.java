/*
 * Delivers ad events to their listeners on the handler's thread. The base class keeps one listener
 * set per type and posts each event through the handler. When the posted task runs, dispatch picks
 * the branch for the type, casts the event to its concrete class and calls the matching callback
 * on every listener in the set. FilteredDispatcher subclasses register here for the break start
 * and break end types, so those two branches also switch their filtering on and off.
 */
package player.dispatch;

import android.os.Handler;

import events.AdBreakEndEvent;
import events.AdBreakIgnoredEvent;
import events.AdBreakStartEvent;
import events.AdClickEvent;
import events.AdCompanionsEvent;
import events.AdCompleteEvent;
import events.AdErrorEvent;
import events.AdImpressionEvent;
import events.AdMetaEvent;
import events.AdPauseEvent;
import events.AdPlayEvent;
import events.AdRequestEvent;
import events.AdScheduleEvent;
import events.AdSkippedEvent;
import events.AdStartedEvent;
import events.AdTimeEvent;
import events.AdViewableImpressionEvent;
import events.AdWarningEvent;
import events.BeforeCompleteEvent;
import events.BeforePlayEvent;
import events.PlayerEvent;
import events.Listener;

import eventtypes.AdEventType;

import java.util.Set;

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

public final class AdEventDispatcher extends EventDispatcher<AdEventType> {
    /**
     * The handler decides which thread runs every callback below; it is passed straight to the
     * base class, which posts to it from postEvent.
     */
    public AdEventDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * Runs inside the task posted by postEvent, so it sees the listener set as it stands when the
     * task runs. Each branch casts the event to the class for its type; posting an event of the
     * wrong class fails with a ClassCastException here, on the handler thread, not in postEvent.
     */
    @Override
    void dispatch(AdEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            // FilteredDispatcher instances listen for this type; when the event's client is
            // IMA_DAI, they start dropping every type they were not built to keep.
            case AD_BREAK_START:
                AdBreakStartEvent adBreakStartEvent = (AdBreakStartEvent) event;
                // The listener cast relies on addListener having rejected any listener that is not
                // an instance of the type's listener class.
                for (Listener listener : listeners) {
                    ((AdBreakStartListener) listener).onAdBreakStart(adBreakStartEvent);
                }
                break;
            // FilteredDispatcher instances clear their imaDai flag on this event, so their
            // filtered types pass again from the next dispatch they run.
            case AD_BREAK_END:
                AdBreakEndEvent adBreakEndEvent = (AdBreakEndEvent) event;
                for (Listener listener : listeners) {
                    ((AdBreakEndListener) listener).onAdBreakEnd(adBreakEndEvent);
                }
                break;
            // Same pattern as the other branches: one cast of the event, then one callback per
            // registered listener.
            case AD_BREAK_IGNORED:
                AdBreakIgnoredEvent adBreakIgnoredEvent = (AdBreakIgnoredEvent) event;
                for (Listener listener : listeners) {
                    ((AdBreakIgnoredListener) listener).onAdBreakIgnored(adBreakIgnoredEvent);
                }
                break;
            // The loop walks a snapshot of the copy-on-write set, so a callback that adds or
            // removes listeners does not break iteration; such changes take effect from the next
            // event.
            case AD_CLICK:
                AdClickEvent adClickEvent = (AdClickEvent) event;
                for (Listener listener : listeners) {
                    ((AdClickListener) listener).onAdClick(adClickEvent);
                }
                break;
            case AD_COMPANIONS:
                AdCompanionsEvent adCompanionsEvent = (AdCompanionsEvent) event;
                for (Listener listener : listeners) {
                    ((AdCompanionsListener) listener).onAdCompanions(adCompanionsEvent);
                }
                break;
            case AD_COMPLETE:
                AdCompleteEvent adCompleteEvent = (AdCompleteEvent) event;
                for (Listener listener : listeners) {
                    ((AdCompleteListener) listener).onAdComplete(adCompleteEvent);
                }
                break;
            // Ad errors go through this branch of the ad dispatcher; they are a different enum
            // constant from the ERROR type that PlaybackDispatcher keeps delivering during an
            // IMA_DAI break.
            case AD_ERROR:
                AdErrorEvent adErrorEvent = (AdErrorEvent) event;
                for (Listener listener : listeners) {
                    ((AdErrorListener) listener).onAdError(adErrorEvent);
                }
                break;
            // Ad warnings are likewise separate from PlaybackDispatcher's WARNING type and are not
            // subject to its filtering.
            case AD_WARNING:
                AdWarningEvent adWarningEvent = (AdWarningEvent) event;
                for (Listener listener : listeners) {
                    ((AdWarningListener) listener).onAdWarning(adWarningEvent);
                }
                break;
            case AD_IMPRESSION:
                AdImpressionEvent adImpressionEvent = (AdImpressionEvent) event;
                for (Listener listener : listeners) {
                    ((AdImpressionListener) listener).onAdImpression(adImpressionEvent);
                }
                break;
            // Only listeners registered on this dispatcher for AD_META are called;
            // MetadataDispatcher's META type has its own listener set.
            case AD_META:
                AdMetaEvent adMetaEvent = (AdMetaEvent) event;
                for (Listener listener : listeners) {
                    ((AdMetaListener) listener).onAdMeta(adMetaEvent);
                }
                break;
            case AD_PAUSE:
                AdPauseEvent adPausedEvent = (AdPauseEvent) event;
                for (Listener listener : listeners) {
                    ((AdPauseListener) listener).onAdPause(adPausedEvent);
                }
                break;
            case AD_PLAY:
                AdPlayEvent adPlayEvent = (AdPlayEvent) event;
                for (Listener listener : listeners) {
                    ((AdPlayListener) listener).onAdPlay(adPlayEvent);
                }
                break;
            case AD_REQUEST:
                AdRequestEvent adRequestEvent = (AdRequestEvent) event;
                for (Listener listener : listeners) {
                    ((AdRequestListener) listener).onAdRequest(adRequestEvent);
                }
                break;
            case AD_SCHEDULE:
                AdScheduleEvent adScheduleEvent = (AdScheduleEvent) event;
                for (Listener listener : listeners) {
                    ((AdScheduleListener) listener).onAdSchedule(adScheduleEvent);
                }
                break;
            case AD_SKIPPED:
                AdSkippedEvent adSkippedEvent = (AdSkippedEvent) event;
                for (Listener listener : listeners) {
                    ((AdSkippedListener) listener).onAdSkipped(adSkippedEvent);
                }
                break;
            case AD_STARTED:
                AdStartedEvent adStartedEvent = (AdStartedEvent) event;
                for (Listener listener : listeners) {
                    ((AdStartedListener) listener).onAdStarted(adStartedEvent);
                }
                break;
            // A listener that throws here stops the loop, so listeners later in the set miss this
            // event.
            case AD_TIME:
                AdTimeEvent adTimeEvent = (AdTimeEvent) event;
                for (Listener listener : listeners) {
                    ((AdTimeListener) listener).onAdTime(adTimeEvent);
                }
                break;
            // BEFORE_PLAY and BEFORE_COMPLETE are constants of the ad event type, so their
            // listeners must be registered on this dispatcher, not on PlaybackDispatcher.
            case BEFORE_PLAY:
                BeforePlayEvent beforePlayEvent = (BeforePlayEvent) event;
                for (Listener listener : listeners) {
                    ((BeforePlayListener) listener).onBeforePlay(beforePlayEvent);
                }
                break;
            case BEFORE_COMPLETE:
                BeforeCompleteEvent beforeCompleteEvent = (BeforeCompleteEvent) event;
                for (Listener listener : listeners) {
                    ((BeforeCompleteListener) listener).onBeforeComplete(beforeCompleteEvent);
                }
                break;
            // A new ad event type constant needs its own case in this switch; there is no default
            // branch, so without a case its events are posted but reach no callback.
            case AD_VIEWABLE_IMPRESSION:
                AdViewableImpressionEvent adViewableImpressionEvent = (AdViewableImpressionEvent) event;
                for (Listener listener : listeners) {
                    ((AdViewableImpressionListener) listener).onAdViewableImpression(adViewableImpressionEvent);
                }
                break;
        }
    }
}
