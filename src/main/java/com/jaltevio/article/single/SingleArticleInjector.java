/*
 * Fills in the dependencies of a SingleArticleActivity by assigning each one directly to a field
 * of the instance passed in. Each static method performs one plain assignment with no validation.
 * Passing null stores null, and calling the same method twice keeps only the second value. Since
 * no two methods write the same field, their call order does not change the outcome.
 */
package com.jaltevio.article.single;

/**
 * Final and stateless, with only static members, each taking the target activity first.
 */
public final class SingleArticleInjector {
    /**
     * Direct field writes require the activity's fields to be reachable from this package;
     * restricting any of them to private stops this class from compiling.
     */
    public static void injectArticleNavigatable(com.jaltevio.article.single.SingleArticleActivity instance, presentation.SocialLoginCallbacks articleNavigatable) {
        instance.articleNavigatable = articleNavigatable;
    }
    
    public static void injectArticleRepository(com.jaltevio.article.single.SingleArticleActivity instance, article.ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }
    
    public static void injectAuthNavigation(com.jaltevio.article.single.SingleArticleActivity instance, presentation.LoginView authNavigation) {
        instance.authNavigation = authNavigation;
    }
    
    public static void injectBookmarksRepository(com.jaltevio.article.single.SingleArticleActivity instance, bookmarks.BookmarksRepository bookmarksRepository) {
        instance.bookmarksRepository = bookmarksRepository;
    }
    
    public static void injectFlavorConfig(com.jaltevio.article.single.SingleArticleActivity instance, config.FlavorConfig flavorConfig) {
        instance.flavorConfig = flavorConfig;
    }
    
    public static void injectNetworkChecker(com.jaltevio.article.single.SingleArticleActivity instance, network.NetworkChecker networkChecker) {
        instance.networkChecker = networkChecker;
    }
    
    public static void injectSsoRepository(com.jaltevio.article.single.SingleArticleActivity instance, auth.AuthService ssoRepository) {
        instance.ssoRepository = ssoRepository;
    }
    
    public static void injectTopicLocker(com.jaltevio.article.single.SingleArticleActivity instance, topic.sync.TopicCursor topicLocker) {
        instance.topicLocker = topicLocker;
    }
    
    public static void injectTopicRepository(com.jaltevio.article.single.SingleArticleActivity instance, topics.TopicRepository topicRepository) {
        instance.topicRepository = topicRepository;
    }
    
    public static void injectUserPrefManager(com.jaltevio.article.single.SingleArticleActivity instance, common.ScaleMetrics userPrefManager) {
        instance.userPrefManager = userPrefManager;
    }
}
