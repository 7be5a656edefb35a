/*
 * Pages article detail fragments in a ViewPager2 from an in-memory list, building each page with
 * the topic key given at construction.
 */
package com.jaltevio.article.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltevio.article.fragment.ArticleDetailFragment
import com.jaltevio.domain.model.ArticleUi

class ArticlePagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    currentTopicKey: String
) :
    FragmentStateAdapter(fm, lifecycle) {
    private val articles: MutableList<ArticleUi>
    private val topicKey: String

    init {
        this.articles = ArrayList<ArticleUi>()
        this.topicKey = currentTopicKey
    }

    fun getArticle(position: Int): ArticleUi? {
        // Returns null for any out-of-range position, such as -1 or itemCount, instead of
        // throwing.
        return if (position < 0 || position >= itemCount) null else articles[position]
    }

    /**
     * Replaces the whole list in place, copying the given articles into the adapter's own list.
     */
    fun setArticles(articles: List<ArticleUi>) {
        this.articles.clear()
        this.articles.addAll(articles)
    }

    /**
     * An out-of-range position ends in IllegalArgumentException rather than a null fragment.
     */
    override fun createFragment(position: Int): Fragment {
        val article = getArticle(position)
            ?: throw IllegalArgumentException("article doesn't exist on position[$position]")

        return ArticleDetailFragment.newInstance(article, topicKey)
    }

    override fun getItemCount(): Int {
        return articles.size
    }
}
