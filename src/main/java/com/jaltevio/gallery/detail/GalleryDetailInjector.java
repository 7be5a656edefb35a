package com.jaltevio.gallery.detail;

/**
 * The activity component's part that injects PhotoDetailActivity.
 */
public interface GalleryDetailInjector {
  void injectPhotoDetailActivity(PhotoDetailActivity photoDetailActivity);
}
