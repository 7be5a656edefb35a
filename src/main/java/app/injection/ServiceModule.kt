/*
 * Supplies service-level objects. provideArticleMapper returns a FlavorFeaturesImpl built on the
 * flavor config, typed as the ArticleMapper, and the other providers call no-argument or
 * context-only constructors.
 */
package app.injection

import android.content.Context
import app.cleandb.ActivityCounter
import app.cleandb.CleanDbStats
import mapper.ArticleMapper
import features.FlavorFeaturesImpl
import topic.sync.TopicCursor
import config.FlavorConfig

object ServiceModule {

  fun provideStorageAdapter(context: Context): CleanDbStats {
    return CleanDbStats(context)
  }

  fun provideCache(): ActivityCounter = ActivityCounter()

  fun provideArticleMapper(flavorConfig: FlavorConfig): ArticleMapper {
    return FlavorFeaturesImpl(flavorConfig)
  }


  fun provideSyncHelper(): TopicCursor = TopicCursor()


}
