/*
 * Delivers metadata events and metadata cue events to their listeners, behind the ad-break gate of
 * FilteredDispatcher. Outside an IMA_DAI ad break, every metadata type reaches its listeners.
 * During such a break, none of them does, because no type is enabled.
 */
package player.dispatch;

import android.os.Handler;

import events.PlayerEvent;
import events.Listener;
import events.MetaEvent;
import events.MetadataCueParsedEvent;

import eventtypes.MetadataEventType;

import java.util.Set;

import listeners.MetaListener;
import listeners.MetadataCueParsedListener;

public final class MetadataDispatcher extends FilteredDispatcher<MetadataEventType> {
    public MetadataDispatcher(
            Handler handler,
            PlaylistDispatcher playlistDispatcher,
            AdEventDispatcher adDispatcher
    ) {
        // The empty array makes the enabled list empty: for example, a META event posted while
        // imaDai is true is dropped before this class sees it.
        super(handler, playlistDispatcher, adDispatcher, new MetadataEventType[] {});
    }

    /**
     * Reached only for events that passed the gate; each branch casts the event and then calls the
     * typed callback for every listener.
     */
    @Override
    void dispatchEnabled(MetadataEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case META:
                MetaEvent metaEvent = (MetaEvent) event;
                for (Listener listener : listeners) {
                    ((MetaListener) listener).onMeta(metaEvent);
                }
                break;
            case METADATA_CUE_PARSED:
                MetadataCueParsedEvent metadataEvent = (MetadataCueParsedEvent) event;
                for (Listener listener : listeners) {
                    ((MetadataCueParsedListener) listener).onMetadataCueParsed(metadataEvent);
                }
                break;
        }
    }
}
