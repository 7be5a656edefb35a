/*
 * A mutable bean, filled and read only through its setters and getters, which store and return
 * each value unchanged. Until a setter runs, the strings are null and the cover width and height
 * are 0.
 */
package com.jaltevio.domain.model;

import java.util.Collections;
import java.util.List;

/**
 * A photo gallery of an article: its cover image and its photos.
 */
public class PhotoGalleryContentType {

    /**
     * The fields are private, so the setters are the only way in; no setter checks or trims its
     * argument.
     */
    private String galleryId;
    private String galleryTitle;
    private String coverImageUrl;
    private String coverImageAltText;
    private String coverImageCaption;
    private String coverImageCredit;
    /**
     * Cover width and height stay 0 until set, which is also how a gallery with an unknown cover
     * size reads.
     */
    private int coverImageWidth;
    private int coverImageHeight;
    /**
     * getImages returns this shared empty list until setImages is called, so a fresh gallery
     * iterates as empty rather than failing on null; the empty list cannot be added to.
     */
    private List<ImageContentType> images = Collections.emptyList();

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public String getGalleryTitle() {
        return galleryTitle;
    }

    public void setGalleryTitle(String galleryTitle) {
        this.galleryTitle = galleryTitle;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCoverImageAltText() {
        return coverImageAltText;
    }

    public void setCoverImageAltText(String coverImageAltText) {
        this.coverImageAltText = coverImageAltText;
    }

    public String getCoverImageCaption() {
        return coverImageCaption;
    }

    public void setCoverImageCaption(String coverImageCaption) {
        this.coverImageCaption = coverImageCaption;
    }

    public String getCoverImageCredit() {
        return coverImageCredit;
    }

    public void setCoverImageCredit(String coverImageCredit) {
        this.coverImageCredit = coverImageCredit;
    }

    public int getCoverImageWidth() {
        return coverImageWidth;
    }

    public void setCoverImageWidth(int coverImageWidth) {
        this.coverImageWidth = coverImageWidth;
    }

    public int getCoverImageHeight() {
        return coverImageHeight;
    }

    public void setCoverImageHeight(int coverImageHeight) {
        this.coverImageHeight = coverImageHeight;
    }

    public List<ImageContentType> getImages() {
        return images;
    }

    /**
     * The given list is stored as is, with no copy, so later changes to it show through getImages;
     * passing null makes getImages return null.
     */
    public void setImages(List<ImageContentType> images) {
        this.images = images;
    }
}
