/*
 * Declares the article-related repositories, formatters, schedulers, config and analytics that an
 * outer component must expose so article screens can be built. It only lists getters and holds no
 * logic or state.
 */
package app.di.article

import app.article.content.ArticleLinkMovementMethod
import app.author.AuthorRepository
import article.ArticleRepository
import article.detail.TextSizes
import commentsrepository.CommentRepository
import config.FlavorConfig
import imageratio.ImageRatioResolver
import placeholder.PlaceholderFactory
import schedulers.SchedulerProvider
import timeformat.TimeFormatter
import analytics.AppComponent

/**
 * Implementers must supply every property, since none has a default.
 */
interface ArticleDependencies {
    val networkConfig: CommentRepository
    val articleRepository: ArticleRepository
    val imageRatioResolver: ImageRatioResolver
    val retryPolicy: PlaceholderFactory
    val schedulerProvider: SchedulerProvider
    val component: FlavorConfig
    val textSizeProvider: TextSizes
    val taboolaController: ArticleLinkMovementMethod
    val tapTagProcessor: AuthorRepository
    val analyticsModule2: AppComponent
    val timeFormatter: TimeFormatter
}
