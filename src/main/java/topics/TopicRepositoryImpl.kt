/*
 * Database writes go through TopicDao and then invalidate topicCache (one topic per key) or
 * onboardingCache (whole keyed lists), so the next read reloads them. Refreshes go to topicSync;
 * the sync's TopicUpdateEvents, heard through the EventBus registration made at construction, set
 * the per-topic flags that isTopicFollowed reports. Counts and row lists come straight from the
 * DAO, past the caches.
 */
package topics

import app.altafen.TopicUpdateEvent
import app.cache.OnboardingCache
import app.cache.TopicCache
import app.gallery.TopicDao
import app.model.FeatureFlag
import app.model.OnboardingItem
import com.jaltevio.domain.model.CategoryGroup
import com.jaltevio.domain.model.Topic
import eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * The app-wide topic repository: stored topics through the caches over the topics table, and
 * article list refreshes through the sync side ([topic.sync.TopicRepository]). Whether a topic is
 * refreshing is kept in memory, from the sync's [TopicUpdateEvent]s.
 */
class TopicRepositoryImpl(
    private val topicDao: TopicDao,
    private val topicCache: TopicCache,
    private val onboardingCache: OnboardingCache,
    private val topicSync: topic.sync.TopicRepository
) : TopicRepository {

    /**
     * Topic key to whether a refresh is running; a key never seen reads false. A concurrent map,
     * so writes from event delivery and reads need no lock.
     */
    private val refreshingTopics = ConcurrentHashMap<String, Boolean>()

    /**
     * Registering here means events are heard from construction on, so a refresh started before
     * this object exists is not recorded.
     */
    init {
        EventBus.instance().register(this)
    }

    /** Called by the EventBus when a topic refresh starts or ends. */
    fun onEvent(event: TopicUpdateEvent) {
        // isLoading is true when the sync starts and false after it succeeds, so the flag follows
        // the running refresh.
        setTopicFollowed(event.topicKey, event.isLoading)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getTopics(): Single<List<Topic>> = getSelectedTopics().map { it as List<Topic> }

    @Suppress("UNCHECKED_CAST")
    override fun topicGroups(): Single<List<CategoryGroup>> =
        onboardingCache.fetchByKey(ONBOARDING_GROUPS)
            .map { items -> (items as List<OnboardingItem>).map { CategoryGroup(it.name, it.topics) } }

    override fun followedTopics(): List<FeatureFlag> = topicDao.getSelectedTopicDbs()

    override fun followedAuthorsCount(): Single<Long> = topicDao.countAuthorsAsync()

    override fun followedTags(): List<FeatureFlag> = topicDao.getSelectedTags()

    override fun followedTagsCount(): Single<Long> = topicDao.countTagsAsync()

    override fun setFollowed(key: String, isFollowed: Boolean): Completable = setTopicSelected(key, isFollowed)

    override fun getTopic(topicKey: String): Single<Topic> = topicCache.fetchTopic(topicKey)

    override fun getSelectedTopics(): Single<List<*>> = onboardingCache.fetchByKey(SELECTED_TOPICS)

    override fun clearTopics() {
        onboardingCache.invalidateAll()
    }

    override fun invalidate(refreshTopics: Boolean) {
        topicCache.invalidateAll()
        onboardingCache.invalidateAll()
        if (refreshTopics) {
            // Not forced, so each followed topic sends its stored ETag and an unchanged one is
            // answered 304 without writes.
            topicDao.getSelectedTopicsList().forEach { topicSync.refreshTopic(it.key, false) }
        }
    }

    override fun refreshTopic(topicKey: String, force: Boolean) {
        topicSync.refreshTopic(topicKey, force)
    }

    override fun isTopicFollowed(topicKey: String): Boolean = refreshingTopics[topicKey] ?: false

    override fun setTopicFollowed(topicKey: String, isFollowed: Boolean) {
        refreshingTopics[topicKey] = isFollowed
    }

    /**
     * The selection changes the selected-topics list too, so all onboarding lists are dropped
     * besides the one topic's entry.
     */
    override fun setTopicSelected(topicKey: String, isSelected: Boolean): Completable =
        Completable.fromAction {
            topicDao.setUserSelection(topicKey, isSelected)
            topicCache.invalidateKey(topicKey)
            onboardingCache.invalidateAll()
        }

    override fun saveTopic(flag: FeatureFlag): Completable =
        Completable.fromAction {
            topicDao.insertTopic(flag)
            topicCache.invalidateKey(flag.key)
        }

    /**
     * Scans every stored row; a null key returns null without a read.
     */
    override fun getTopicForArticle(topicKey: String?): Topic? =
        topicKey?.let { key -> topicDao.getAll().firstOrNull { it.key == key } }

    private companion object {
        // OnboardingCache keys
        const val SELECTED_TOPICS = 1
        const val ONBOARDING_GROUPS = 2
    }
}
