/*
 * Creates share handlers for Teads and holds them weakly, so notifyListeners can refresh each one
 * still alive without keeping it from collection. It also asks the limiter whether an article may
 * show ads. The limit is read from AdsConfig once, at first use, and both the handlers and the
 * limiter check get that same value.
 */
package app.article

import android.content.Context
import com.jaltevio.domain.model.ArticleUi
import adconfig.AdsConfig
import teads.AnalyticsTeadsListener
import teads.TeadsLimiter
import teads.TeadsListener
import java.lang.ref.WeakReference

class TeadsController(
    private val adsConfig: AdsConfig,
    private val teadsLimiter: TeadsLimiter,
    private val analyticsTeadsListener: AnalyticsTeadsListener
) {
    /**
     * A collected handler leaves a cleared reference in the set; get() then returns null and
     * notifyListeners skips it. Cleared references are never pruned.
     */
    private val listeners: MutableSet<WeakReference<TeadsListener>> = mutableSetOf()

    private val teadsLimit: Int by lazy {
        adsConfig.teadsLimit()
    }



    private fun registerListener(listener: TeadsListener) {
        listeners.add(WeakReference(listener))
    }

    @JvmName("readTeadsLimit") private fun getTeadsLimit(): Int = teadsLimit

    fun createShareHandler(context: Context, shareUrl: String?): TeadsListener.ShareHandler {
        val shareHandler = TeadsListener.ShareHandler(context, teadsLimit, shareUrl, analyticsTeadsListener)
        registerListener(shareHandler)
        return shareHandler
    }

    fun notifyListeners() {
        for (listener in listeners) {
            listener.get()?.onRefresh()
        }
    }

    fun canShowAds(articleUi: ArticleUi): Boolean {
        return teadsLimiter.canShowAds(getTeadsLimit(), articleUi)
    }
}
