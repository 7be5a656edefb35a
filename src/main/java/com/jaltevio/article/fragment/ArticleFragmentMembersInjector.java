/*
 * Static setters, one per dependency, each storing its argument straight into a non-private field
 * of ArticleDetailFragment without checks, so a null argument is stored as null.
 */
package com.jaltevio.article.fragment;

import analytics.AppComponent;
import app.article.ArticleAdsPresenter;
import app.article.TeadsController;
import app.contentcache.ContentCache;
import app.tweet.TweetJsonParser;

import remoteconfig.RemoteConfig;

import config.FlavorConfig;

import schedulers.SchedulerProvider;

public final class ArticleFragmentMembersInjector {
  /**
   * Writes the ArticleAdsPresenter into advertController.
   */
  public static void injectAppConfig(ArticleDetailFragment instance,
      ArticleAdsPresenter advertController) {
    instance.advertController = advertController;
  }

  /**
   * Writes the AppComponent into appConfig.
   */
  public static void injectAnalyticsTracker(ArticleDetailFragment instance, AppComponent appConfig) {
    instance.appConfig = appConfig;
  }

  /**
   * Writes the ContentCacheFactory into contentCacheFactory.
   */
  public static void injectConsentManager(ArticleDetailFragment instance,
      ContentCache.ContentCacheFactory contentCacheFactory) {
    instance.contentCacheFactory = contentCacheFactory;
  }

  public static void injectReadingState(ArticleDetailFragment instance,
      ArticleDetailPresenter controller) {
    instance.controller = controller;
  }

  /**
   * Writes the FlavorConfig into flavorConfig.
   */
  public static void injectUserState(ArticleDetailFragment instance, FlavorConfig userState) {
    instance.flavorConfig = userState;
  }

  public static void injectNavigator(ArticleDetailFragment instance, RemoteConfig navigator) {
    instance.navigator = navigator;
  }

  /**
   * Writes the SchedulerProvider into the field timeFormatter.
   */
  public static void injectSchedulers(ArticleDetailFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.timeFormatter = schedulerProvider;
  }

  public static void injectDataCache(ArticleDetailFragment instance,
      TeadsController teadsController) {
    instance.teadsController = teadsController;
  }

  /**
   * Writes the TweetJsonParser into twitterInteractor.
   */
  public static void injectImageLoader(ArticleDetailFragment instance,
      TweetJsonParser twitterInteractor) {
    instance.twitterInteractor = twitterInteractor;
  }
}
