// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class BufferChangeEvent extends PlayerEvent {
    private final int bufferPercent;

    public BufferChangeEvent(int bufferPercent) {
        this.bufferPercent = bufferPercent;
    }

    public int getBufferPercent() {
        return bufferPercent;
    }
}
