package airship

import analytics.AppComponent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.solrodor.news.ui.linkdispatcher.LinkIntentFactory
import logging.Logger

/**
 * Follows the articles opened from push notifications for as long as the app runs: each one is
 * opened from the deep link's screen and tracked as an event, labelled with the article id and
 * the device's push channel.
 */
class AirshipEventsObserver(
    private val airshipWrapper: AirshipWrapper,
    private val analyticsModule: AppComponent
) : Observer<OpenArticleEvent> {

    override fun onSubscribe(d: Disposable) {
        // Never disposed: the events are followed until the process ends.
    }

    override fun onNext(event: OpenArticleEvent) {
        event.activity.startActivity(LinkIntentFactory().createArticleIntent(event.activity, event.articleId))
        analyticsModule.getEventTracker().trackEvent(
            CATEGORY_PUSH_OPENED,
            "${event.articleId} (${airshipWrapper.getChannelId() ?: "no channel"})"
        )
    }

    override fun onError(e: Throwable) {
        Logger.e(e)
    }

    override fun onComplete() {
        // The subject never completes.
    }

    private companion object {
        const val CATEGORY_PUSH_OPENED = "push_notification_opened"
    }
}
