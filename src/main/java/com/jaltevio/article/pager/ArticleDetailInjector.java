/*
 * Supplies each dependency of an ArticleDetailActivity by writing it straight into the matching
 * field of the given instance. Every static method assigns exactly one field and does nothing
 * else: there is no null check and no return value. A null argument is therefore stored as null,
 * and calling a method again overwrites the earlier value. The methods write distinct fields, so
 * they give the same result in any order.
 */
package com.jaltevio.article.pager;

/**
 * Holds no state and cannot be subclassed; every member is static and takes the target activity as
 * its first argument.
 */
public final class ArticleDetailInjector {
    /**
     * These assignments need the activity's fields to be visible from this package, so making any
     * of them private breaks this class.
     */
    public static void injectArticleNavigatable(com.jaltevio.article.pager.ArticleDetailActivity instance, presentation.SocialLoginCallbacks articleNavigatable) {
        instance.articleNavigatable = articleNavigatable;
    }
    
    public static void injectArticleRepository(com.jaltevio.article.pager.ArticleDetailActivity instance, article.ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }
    
    public static void injectAuthNavigation(com.jaltevio.article.pager.ArticleDetailActivity instance, presentation.LoginView authNavigation) {
        instance.authNavigation = authNavigation;
    }
    
    public static void injectBookmarksRepository(com.jaltevio.article.pager.ArticleDetailActivity instance, bookmarks.BookmarksRepository bookmarksRepository) {
        instance.bookmarksRepository = bookmarksRepository;
    }
    
    public static void injectFlavorConfig(com.jaltevio.article.pager.ArticleDetailActivity instance, config.FlavorConfig flavorConfig) {
        instance.flavorConfig = flavorConfig;
    }
    
    public static void injectNetworkChecker(com.jaltevio.article.pager.ArticleDetailActivity instance, network.NetworkChecker networkChecker) {
        instance.networkChecker = networkChecker;
    }
    
    public static void injectSsoRepository(com.jaltevio.article.pager.ArticleDetailActivity instance, auth.AuthService ssoRepository) {
        instance.ssoRepository = ssoRepository;
    }
    
    public static void injectTopicLocker(com.jaltevio.article.pager.ArticleDetailActivity instance, topic.sync.TopicCursor topicLocker) {
        instance.topicLocker = topicLocker;
    }
    
    public static void injectTopicRepository(com.jaltevio.article.pager.ArticleDetailActivity instance, topics.TopicRepository topicRepository) {
        instance.topicRepository = topicRepository;
    }
    
    public static void injectUserPrefManager(com.jaltevio.article.pager.ArticleDetailActivity instance, common.ScaleMetrics userPrefManager) {
        instance.userPrefManager = userPrefManager;
    }
}
