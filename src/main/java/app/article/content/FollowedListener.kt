package app.article.content

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.articleviews.ArticleViewInjector
import components.ComponentHolder
import dagger.hilt.android.internal.managers.ViewComponentManager

/**
 * The frame the article's content views (OverFlowingContentView) inflate their layout into; its
 * view component injects the view on construction, before the subclass's own initialisers run.
 */
open class FollowedListener(context: Context, attrs: AttributeSet?, defStyle: Int) :
    FrameLayout(context, attrs, defStyle), ComponentHolder {

    private var componentManager: ViewComponentManager? = null

    init {
        (generatedComponent() as ArticleViewInjector).injectOverFlowingContentView(this as OverFlowingContentView)
    }

    final override fun generatedComponent(): Any =
        (componentManager ?: ViewComponentManager(this, false).also { componentManager = it }).generatedComponent()
}
