/*
 * Each static method assigns one field of a PhotoGalleryActivity, with no checks. analyticsModule
 * and schedulerProvider are lateinit fields declared in GalleryBaseActivity; the other two are not
 * declared there.
 */
package com.jaltevio.gallery.list;

/**
 * Sets the @Inject fields of PhotoGalleryActivity and of its base, GalleryBaseActivity.
 */
public final class PhotoGalleryMembersInjector {
  /**
   * Until this runs, reading analyticsModule throws UninitializedPropertyAccessException, as a
   * lateinit field does.
   */
  public static void injectAnalyticsModule(PhotoGalleryActivity instance, analytics.AppComponent analyticsModule) {
    instance.analyticsModule = analyticsModule;
  }
  public static void injectSchedulerProvider(PhotoGalleryActivity instance, schedulers.SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
  public static void injectPlaceholderFactory(PhotoGalleryActivity instance, placeholder.PlaceholderFactory placeholderFactory) {
    instance.placeholderFactory = placeholderFactory;
  }
  public static void injectArticleRepository(PhotoGalleryActivity instance, article.ArticleRepository articleRepository) {
    instance.articleRepository = articleRepository;
  }
}
