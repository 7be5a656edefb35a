/*
 * Turns a stream of loading intents into display results for one article. LOAD and RELOAD read its
 * contents from the repository and pass them through the text-style mapper, while SHOW_WEB_VIEW
 * answers with an ERROR result directly. setArticle must be called before any intent is handled,
 * because handleIntent reads both lateinit fields. Work runs on the io scheduler, and results
 * arrive on the ui scheduler.
 */
package com.jaltevio.article.fragment

import article.ArticleRepository
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import io.reactivex.Observable
import io.reactivex.Single
import textstyle.ArticleTextStyles
import schedulers.SchedulerProvider
import timber.log.Timber

class ArticleLoadingInteractor(
    private val articleRepository: ArticleRepository,
    private val schedulerProvider: SchedulerProvider,
    private val verticalImageMapper: ArticleTextStyles
) {

    private lateinit var topicKey: String
    private lateinit var articleUi: ArticleUi

    /**
     * True only above one item, so a single content item counts as empty: a list of one gives
     * false.
     */
    private val List<*>.hasMultipleContents: Boolean
        get() = this.size > 1

    private fun handleIntent(intent: MviIntent): Single<MviResult> =
        when (intent.type) {
            MviIntent.LOAD, MviIntent.RELOAD ->
                articleRepository.getContents(articleUi.contentKey(topicKey))
                    .map { verticalImageMapper.map(it) }
                    .map { buildResult(intent, it) }
                    .subscribeOn(schedulerProvider.io())
            // Skips the repository and reuses ERROR, which the presenter also renders as the web
            // view.
            MviIntent.SHOW_WEB_VIEW ->
                Single.just(MviResult(MviResult.ERROR, listOf()))
            else ->
                throw IllegalArgumentException("Unknown intent: $intent")
        }

    /**
     * Two or more items give SUCCESS; otherwise a LOAD asks for RELOAD_NEEDED (an import), while a
     * RELOAD that still finds at most one item gives WEBVIEW, so no second import is requested.
     */
    private fun buildResult(intent: MviIntent, contents: List<Content>) =
        if (contents.hasMultipleContents)
            MviResult(MviResult.SUCCESS, contents)
        else
            if (intent.type == MviIntent.LOAD)
                MviResult(MviResult.RELOAD_NEEDED, listOf())
            else
                MviResult(MviResult.WEBVIEW, listOf())

    fun process(
        intents: Observable<MviIntent>
    ): Observable<MviResult> =
        intents.doOnNext { Timber.d("Intent: %s", it.type) }
            .switchMapSingle {
                // switchMapSingle disposes the previous intent's query when a new intent arrives,
                // and each error becomes an ERROR result so the outer stream keeps running.
                handleIntent(it).onErrorReturn { error ->
                    Timber.e(error)
                    MviResult(MviResult.ERROR, listOf())
                }
            }
            .doOnNext { Timber.d("Result: %s, size=%s", it.type, it.contents.size) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * Rebinds the article that later intents read.
     */
    fun setArticle(topicKey: String, articleUi: ArticleUi) {
        this.topicKey = topicKey
        this.articleUi = articleUi
    }

    /**
     * Intent codes start at 100 and result codes at 200, so the two sets don't overlap.
     */
    class MviIntent internal constructor(val type: Int) {
        companion object {
            const val LOAD = 100
            const val RELOAD = 101
            const val SHOW_WEB_VIEW = 102
        }
    }

    class MviResult internal constructor(
        val type: Int,
        val contents: List<Content>
    ) {
        companion object {
            const val SUCCESS = 200
            const val RELOAD_NEEDED = 201
            const val WEBVIEW = 202
            const val ERROR = 203
        }
    }

    companion object {
        fun loadIntent() = ArticleLoadingInteractor.MviIntent(ArticleLoadingInteractor.MviIntent.Companion.LOAD)
    }
}
