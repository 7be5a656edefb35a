// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

public class AdMetaEvent extends PlayerEvent {
    private final String clickThroughUrl;
    private final String title;
    private final String description;
    private final int podCount;
    private final int podIndex;

    public AdMetaEvent(String clickThroughUrl, String title, String description, int podCount, int podIndex) {
        this.clickThroughUrl = clickThroughUrl;
        this.title = title;
        this.description = description;
        this.podCount = podCount;
        this.podIndex = podIndex;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPodCount() {
        return podCount;
    }

    public int getPodIndex() {
        return podIndex;
    }
}
