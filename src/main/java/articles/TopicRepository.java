package articles;

import androidx.annotation.NonNull;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.jaltevio.domain.model.ArticleUi;
import com.jaltevio.domain.model.Content;

import article.ArticleRepository;

import items.ArticleItem;

import followed.FollowedListener;

import logging.Logger;

import io.reactivex.a0_2;
import io.reactivex.e0_2;
import io.reactivex.f0_2;
import io.reactivex.r_2;

import keys.ContentKey;

import topics.TopicRepo;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Caches each topic's article items for 3 minutes after loading. getTopic reads through the cache,
 * and invalidateTopic forces a reload.
 */
public class TopicRepository implements FollowedListener {

    private final TopicRepo prefs;
    private final ArticleRepository apiClient;
    protected LoadingCache<String, List<ArticleItem>> topicCache;
    private final ImageContentTypeHelper contentMapper;

    public TopicRepository(TopicRepo prefs, ArticleRepository apiClient, ImageContentTypeHelper contentMapper) {
        this.prefs = prefs;
        this.apiClient = apiClient;
        this.contentMapper = contentMapper;

        topicCache = CacheBuilder.newBuilder()
                .expireAfterWrite(3, TimeUnit.MINUTES)
                .build(new CacheLoader<String, List<ArticleItem>>() {
                    @Override
                    public List<ArticleItem> load(@NonNull String key)
                            throws Exception {
                        // An exception here fails topicCache.get and caches nothing for the key.
                        return fetchTopic(key).d();
                    }
                });
    }

    private r_2<ArticleItem> toArticleItems(ArticleUi article) {
        // Yields one item per child content. Errors are logged and still propagate.
        return fetchContent(article)
                .flatMap(r_2::fromIterable)
                .map(content -> buildItem(article, content))
                .doOnError(Logger::logError);
    }

    private r_2<List<Content>> fetchContent(ArticleUi parent) {
        return apiClient.getChildContents(ContentKey.create(parent.getId(), parent.getType()), parent.getChildIds())
                .K();
    }

    private ArticleItem buildItem(ArticleUi article, Content content) throws Exception {
        return contentMapper.createItem(article, content);
    }

    private List<ArticleItem> loadTopic(String topic) throws Exception {
        return topicCache.get(topic);
    }

    private static void logTopic(String topic, List<ArticleUi> items) throws Exception {
        Logger.log("#getByTopic[%s]: %s", topic, items);
    }

    private e0_2 filterArticles(List<ArticleUi> articles) throws Exception {
        return r_2.fromIterable(articles)
                .filter(ArticleUi::hasChildren)
                .flatMap(this::toArticleItems)
                .toList();
    }

    private final f0_2<List<ArticleUi>, List<ArticleItem>> topicTransform = this::transformTopics;

    private e0_2 transformTopics(a0_2<List<ArticleUi>> observable) {
        return observable
                .m(this::filterArticles);
    }

    private a0_2<List<ArticleItem>> fetchTopic(String topic) {
        return apiClient.getArticlesByTopic(topic, 20)
                .j((articles) -> logTopic(topic, articles))
                .f(topicTransform);
    }

    /* * * * * * * * * * * * *
     * FollowedListener
     * * * * * * * * * * * * */

    @Override
    public void invalidateTopic(String topic) {
        // The next getTopic for this topic refetches.
        topicCache.invalidate(topic);
    }

    @Override
    public r_2<List<ArticleItem>> loadAllTopics() {
        // Not cached: every call fetches again.
        return apiClient.getPodcastArticles()
                .f(topicTransform)
                .K();
    }

    @Override
    public void saveTopic(String topic) {
        // Only marks the topic as followed. The cached list is left as is.
        prefs.setFollowed(topic, true);
    }

    @Override
    public r_2<List<ArticleItem>> getTopic(String topic) {
        // The cache lookup is deferred to subscription and repeats on each subscribe. Load
        // failures arrive wrapped in ExecutionException.
        return r_2.fromCallable(() -> loadTopic(topic));
    }
}
