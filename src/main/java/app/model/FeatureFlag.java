/*
 * Immutable holder for one stored topic row: the constructor takes all fourteen values in a fixed
 * order and each getter returns its field unchanged, with no validation, defaults or derived
 * values.
 */
package app.model;

/**
 * One stored topic row: a config topic, a followed author ("_authors") or a followed tag ("_tag").
 * Built with records.TopicRecordBuilder.
 */
public class FeatureFlag {

    /**
     * Every field is set once in the constructor; nulls are stored as given, since nothing here
     * checks them.
     */
    private final String key;
    private final String name;
    private final String type;
    private final String category;
    private final String adId;
    private final String videoAdId;
    private final String restUrl;
    private final String iconText;
    private final String etag;
    private final int itemsCount;
    private final boolean defaultSelection;
    private final boolean userSelection;
    private final boolean selectable;
    private final boolean deprecated;

    /**
     * Arguments are positional and many share a type: the first nine are Strings and the last four
     * are adjacent booleans, so two swapped values still compile and only show up as wrong data.
     */
    public FeatureFlag(String key, String name, String type, String category, String adId, String videoAdId,
                       String restUrl, String iconText, String etag, int itemsCount, boolean defaultSelection,
                       boolean userSelection, boolean selectable, boolean deprecated) {
        this.key = key;
        this.name = name;
        this.type = type;
        this.category = category;
        this.adId = adId;
        this.videoAdId = videoAdId;
        this.restUrl = restUrl;
        this.iconText = iconText;
        this.etag = etag;
        this.itemsCount = itemsCount;
        this.defaultSelection = defaultSelection;
        this.userSelection = userSelection;
        this.selectable = selectable;
        this.deprecated = deprecated;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getAdId() {
        return adId;
    }

    public String getVideoAdId() {
        return videoAdId;
    }

    public String getRestUrl() {
        return restUrl;
    }

    public String getIconText() {
        return iconText;
    }

    public String getEtag() {
        return etag;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    /**
     * The getter for a boolean is named getX rather than isX, so Kotlin callers see it as the
     * property defaultSelection; the same holds for the other three booleans.
     */
    public boolean getDefaultSelection() {
        return defaultSelection;
    }

    public boolean getUserSelection() {
        return userSelection;
    }

    public boolean getSelectable() {
        return selectable;
    }

    public boolean getDeprecated() {
        return deprecated;
    }
}
