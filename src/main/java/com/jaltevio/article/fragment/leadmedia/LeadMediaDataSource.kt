/*
 * Gives the lead media's view its article authors and publication time. bindArticle stores the
 * article and shows the time at once. start runs a one-minute ticker that rewrites the time, and
 * stop ends it. All state is held in the three fields below.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import app.author.AuthorRepository
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider
import timeformat.TimeFormatter
import java.util.concurrent.TimeUnit

/**
 * The authors and the publication time of the lead media's article. While started, the time is
 * written again each minute, so "5 minutes ago" keeps up.
 */
class LeadMediaDataSource(
    private val context: Context,
    private val view: AuthorTimestampController.View,
    private val authorRepository: AuthorRepository,
    private val timeFormatter: TimeFormatter,
    private val schedulerProvider: SchedulerProvider
) : AuthorTimestampController {

    /**
     * Null until bindArticle; until then showTime does nothing.
     */
    private var articleUi: ArticleUi? = null
    private var authors: List<Author> = emptyList()
    private var ticker: Disposable? = null

    override fun getAuthors(): List<Author> = authors

    override fun bindArticle(articleUi: ArticleUi) {
        this.articleUi = articleUi
        // The authors are read once from the bound article and kept until the next bind.
        authors = articleUi.authors
        showTime()
    }

    override fun start() {
        // Stopping first means repeated start calls never leave two tickers running.
        stop()
        // The first tick comes one minute after start, so the current time is shown by
        // bindArticle, not here. The ticker counts on the computation scheduler and updates the
        // view on the UI scheduler.
        ticker = Observable.interval(1, TimeUnit.MINUTES, schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .subscribe { showTime() }
    }

    override fun stop() {
        // Safe to call when not started, since ticker is then null.
        ticker?.dispose()
        ticker = null
    }

    private fun showTime() {
        val article = articleUi ?: return
        view.showAuthorsAndTime(authors, timeFormatter.getTeaserDate(article.publishedDate))
    }
}
