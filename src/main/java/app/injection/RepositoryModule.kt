/*
 * Factory functions that build the article, config and topic repositories from their dependencies,
 * each returning the nested Impl typed as its interface. Nothing here keeps an instance, so
 * sharing one across callers is up to whoever calls these. Several arguments are renamed on the
 * way in: the MirrorConfiguration goes in as configurationStorage, the ConfigSyncProcessor as
 * processor, and the scheduler provider as schedulers for topics.
 */
package app.injection

import article.sync.ArticleFetcher
import article.sync.ArticleRepository
import app.cache.ArticleCache
import app.cache.OnboardingCache
import app.cache.TopicCache
import app.mirror.config.MirrorConfiguration
import app.remoteconfig.ConfigRepository
import com.jaltevio.news.remote.RemoteService
import schedulers.SchedulerProvider
import app.configsync.ConfigSyncProcessor
import jobs.ContentJobManager
import topic.sync.RemoteTopicFetcher
import topic.sync.TopicRepository
import config.AppInfo
import config.FlavorConfig

object RepositoryModule {
  fun provideArticleRepository(
    articleRequest: ArticleFetcher,
    schedulerProvider: SchedulerProvider,
    configurationStorage: MirrorConfiguration,
    flavorConfig: FlavorConfig
  ): ArticleRepository = ArticleRepository.ArticleRepositoryImpl(
      articleRequest = articleRequest,
      schedulerProvider = schedulerProvider,
      configurationStorage = configurationStorage,
      flavorConfig = flavorConfig
  )

  fun provideConfigRepository(
    schedulerProvider: SchedulerProvider,
    flavorConfig: FlavorConfig,
    remoteService: RemoteService.Endpoints,
    remoteConfigProcessor: ConfigSyncProcessor,
    appInfo: AppInfo,
    configurationStorage: MirrorConfiguration
  ): ConfigRepository = ConfigRepository.ConfigRepositoryImpl(
      flavorConfig = flavorConfig,
      schedulerProvider = schedulerProvider,
      remoteService = remoteService,
      processor = remoteConfigProcessor,
      appInfo = appInfo,
      configurationStorage = configurationStorage
  )

  /**
   * The topic repository is the only one here that also gets the job manager and the three caches
   * for articles, onboarding and topics.
   */
  fun provideTopicRepository(
    topicRequest: RemoteTopicFetcher,
    tmJobManager: ContentJobManager,
    articlesDataStore: ArticleCache,
    selectedTopicsStore: OnboardingCache,
    topicDataStore: TopicCache,
    appInfo: AppInfo,
    schedulerProvider: SchedulerProvider
  ): TopicRepository {
    return TopicRepository.TopicRepositoryImpl(
        topicRequest = topicRequest,
        tmJobManager = tmJobManager,
        articlesDataStore = articlesDataStore,
        selectedTopicsStore = selectedTopicsStore,
        topicDataStore = topicDataStore,
        appInfo = appInfo,
        schedulers = schedulerProvider
    )
  }

}
