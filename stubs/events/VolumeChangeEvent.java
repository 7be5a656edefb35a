// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class VolumeChangeEvent extends PlayerEvent {
    private final int volume;

    public VolumeChangeEvent(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
