/*
 * Builds podcast list items for a topic. It fetches up to 20 articles for the topic, keeps the
 * articles that have children, loads each one's contents, keeps only the podcast contents, and
 * turns each into a list item. Per-topic results sit in a Guava LoadingCache whose loader blocks
 * on that Rx chain, and entries expire three minutes after they are written. getTopic reads
 * through the cache, invalidateTopic evicts one entry, and loadAllTopics runs the same transform
 * on the podcast-articles endpoint without using the cache. saveTopic writes the followed flag to
 * prefs and blocks until the write finishes.
 */
package articles;

import androidx.annotation.NonNull;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.jaltevio.domain.model.ArticleUi;
import com.jaltevio.domain.model.Content;

import article.ArticleRepository;

import app.podcast.model.ListItem;

import followed.FollowedListener;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import content.ContentKey;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicRepository implements FollowedListener {

    private final topics.TopicRepository prefs;
    private final ArticleRepository apiClient;
    /**
     * Protected and non-final, keyed by topic string; a load that fails throws out of get and
     * leaves no entry for that key.
     */
    protected LoadingCache<String, List<ListItem.PodcastItem>> topicCache;
    private final ImageContentTypeHelper contentMapper;

    public TopicRepository(topics.TopicRepository prefs, ArticleRepository apiClient, ImageContentTypeHelper contentMapper) {
        this.prefs = prefs;
        this.apiClient = apiClient;
        this.contentMapper = contentMapper;

        // The loader runs the whole network chain synchronously on whichever thread calls get, so
        // that thread is held for the duration of the fetch.
        topicCache = CacheBuilder.newBuilder()
                .expireAfterWrite(3, TimeUnit.MINUTES)
                .build(new CacheLoader<String, List<ListItem.PodcastItem>>() {
                    @Override
                    public List<ListItem.PodcastItem> load(@NonNull String key)
                            throws Exception {
                        return fetchTopic(key).blockingGet();
                    }
                });
    }

    /**
     * doOnError only logs: the error still propagates, so one article whose contents fail to load
     * fails the whole list built in filterArticles.
     */
    private Observable<ListItem.PodcastItem> toArticleItems(ArticleUi article) {
        return fetchContent(article)
                .flatMap(Observable::fromIterable)
                .filter(contentMapper::isPodcast)
                .map(content -> buildItem(article, content))
                .doOnError(Logger::logError);
    }

    private Observable<List<Content>> fetchContent(ArticleUi parent) {
        return apiClient.getContents(ContentKey.create(parent.getTopicKey(), parent.getId()))
                .toObservable();
    }

    private ListItem.PodcastItem buildItem(ArticleUi article, Content content) throws Exception {
        return contentMapper.createItem(article, content);
    }

    /**
     * topicCache.get throws a checked ExecutionException when the loader fails, hence the throws
     * clause.
     */
    private List<ListItem.PodcastItem> loadTopic(String topic) throws Exception {
        return topicCache.get(topic);
    }

    private static void logTopic(String topic, List<ArticleUi> items) throws Exception {
        Logger.log("#getByTopic[%s]: %s", topic, items);
    }

    /**
     * flatMap subscribes to every article's content stream at once, so items from different
     * articles can appear in completion order rather than article order; articles with no children
     * add nothing.
     */
    private SingleSource<List<ListItem.PodcastItem>> filterArticles(List<ArticleUi> articles) throws Exception {
        return Observable.fromIterable(articles)
                .filter(ArticleUi::hasChildren)
                .flatMap(this::toArticleItems)
                .toList();
    }

    /**
     * One transformer shared by fetchTopic and loadAllTopics keeps the filtering and mapping
     * identical for both sources.
     */
    private final SingleTransformer<List<ArticleUi>, List<ListItem.PodcastItem>> topicTransform = this::transformTopics;

    private SingleSource<List<ListItem.PodcastItem>> transformTopics(Single<List<ArticleUi>> observable) {
        return observable
                .flatMap(this::filterArticles);
    }

    private Single<List<ListItem.PodcastItem>> fetchTopic(String topic) {
        // The second argument caps the request at 20 articles per topic.
        return apiClient.getArticlesByTopic(topic, 20)
                .doOnSuccess((articles) -> logTopic(topic, articles))
                .compose(topicTransform);
    }

    /* * * * * * * * * * * * *
     * FollowedListener
     * * * * * * * * * * * * */

    @Override
    public void invalidateTopic(String topic) {
        topicCache.invalidate(topic);
    }

    @Override
    public Observable<List<ListItem.PodcastItem>> loadAllTopics() {
        return apiClient.getPodcastArticles()
                .compose(topicTransform)
                .toObservable();
    }

    @Override
    public void saveTopic(String topic) {
        // blockingAwait holds the calling thread until the preference write completes and rethrows
        // its error.
        prefs.setFollowed(topic, true).blockingAwait();
    }

    @Override
    public Observable<List<ListItem.PodcastItem>> getTopic(String topic) {
        // fromCallable defers the cache read until subscription, so any blocking load runs on the
        // subscriber's thread.
        return Observable.fromCallable(() -> loadTopic(topic));
    }
}
