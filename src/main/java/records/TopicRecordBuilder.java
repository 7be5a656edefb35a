/*
 * Collects the fields of a FeatureFlag through chained setters and hands them to its constructor
 * in one call. Each setter overwrites its field and returns the same builder, so a value can be
 * set more than once and the last one wins. The builder keeps its values after build(), so it can
 * produce further flags.
 */
package records;

import app.model.FeatureFlag;

/**
 * Builds a FeatureFlag. Fields left unset stay null, 0 or false.
 */
public class TopicRecordBuilder {

    private String key;
    private String name;
    private String type;
    private String category;
    private String adId;
    private String videoAdId;
    private String restUrl;
    private String iconText;
    private String etag;
    /**
     * Left unset, the count is 0 and the four flags below are false.
     */
    private int itemsCount;
    private boolean defaultSelection;
    private boolean userSelection;
    private boolean selectable;
    private boolean deprecated;

    public TopicRecordBuilder key(String key) {
        this.key = key;
        return this;
    }

    public TopicRecordBuilder name(String name) {
        this.name = name;
        return this;
    }

    public TopicRecordBuilder type(String type) {
        this.type = type;
        return this;
    }

    public TopicRecordBuilder category(String category) {
        this.category = category;
        return this;
    }

    public TopicRecordBuilder adId(String adId) {
        this.adId = adId;
        return this;
    }

    public TopicRecordBuilder videoAdId(String videoAdId) {
        this.videoAdId = videoAdId;
        return this;
    }

    public TopicRecordBuilder restUrl(String restUrl) {
        this.restUrl = restUrl;
        return this;
    }

    public TopicRecordBuilder iconText(String iconText) {
        this.iconText = iconText;
        return this;
    }

    public TopicRecordBuilder etag(String etag) {
        this.etag = etag;
        return this;
    }

    public TopicRecordBuilder itemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
        return this;
    }

    public TopicRecordBuilder defaultSelection(boolean defaultSelection) {
        this.defaultSelection = defaultSelection;
        return this;
    }

    public TopicRecordBuilder userSelection(boolean userSelection) {
        this.userSelection = userSelection;
        return this;
    }

    public TopicRecordBuilder selectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public TopicRecordBuilder deprecated(boolean deprecated) {
        this.deprecated = deprecated;
        return this;
    }

    /**
     * Arguments go in the constructor's positional order. Nine of them are Strings next to each
     * other, so swapping two would still compile and would give the flag the wrong values. Each
     * call creates a new FeatureFlag from the current field values.
     */
    public FeatureFlag build() {
        return new FeatureFlag(key, name, type, category, adId, videoAdId, restUrl, iconText, etag, itemsCount,
                defaultSelection, userSelection, selectable, deprecated);
    }
}
