/*
 * Supplies a new, unconfigured TeadsLimiter on every call.
 */
package app.di.article

import teads.TeadsLimiter

object ArticleTeadsModule {

    fun provideTeadsLimiter(): TeadsLimiter{
        return TeadsLimiter()
    }
}
