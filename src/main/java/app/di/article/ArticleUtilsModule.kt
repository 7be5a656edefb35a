/*
 * Provides small article utilities: a content cache factory, a placeholder factory, scaled text
 * sizes, an advert controller and a time formatter. Each function builds a fresh instance from its
 * arguments and keeps no state.
 */
package app.di.article

import android.content.Context
import app.contentcache.ContentCache
import article.detail.ScaledTextSizes
import article.detail.TextSizes
import res.StringRes2
import config.FlavorConfig
import placeholder.PlaceholderFactory
import common.ScaleMetrics
import timeformat.AndroidTimeSource
import timeformat.TimeFormatter
import timeformat.TimeFormatterImpl

object ArticleUtilsModule {

    fun provideArticleFactory(): ContentCache.ContentCacheFactory {
        return Factory()
    }

    /**
     * Each create call returns a new MapContentCache, so callers do not share caches.
     */
    private class Factory: ContentCache.ContentCacheFactory {
        override fun create(): ContentCache {
            return ContentCache.MapContentCache()
        }
    }

    fun provideRetryPolicy(): PlaceholderFactory {
        return PlaceholderFactory.Impl()
    }

    fun provideTextSizeProvider(context: Context, userPrefManager: ScaleMetrics) : TextSizes {
        return ScaledTextSizes(context.resources, userPrefManager)
    }

    fun provideTaboolaController(flavorConfig: FlavorConfig) : app.advert.TaboolaController {
        return app.advert.TaboolaController(flavorConfig)
    }

    fun provideTimeFormatter(context: Context): TimeFormatter {
        // The time format pattern comes from a string resource, so it follows the active resource
        // configuration.
        val format = context.resources.getString(StringRes2.article_detail_time_format)
        return TimeFormatterImpl(AndroidTimeSource(context), format)
    }
}
