/*
 * No-op controller: lifecycle calls do nothing and there is no browser. getEvents returns an
 * Observable that fails with IllegalStateException on subscription, so callers must not rely on
 * its events.
 */
package app.mediabrowser

import android.support.v4.media.MediaBrowserCompat
import io.reactivex.Observable

class ShallowMediaBrowserController : MediaBrowserController {
    override fun create() = Unit

    override fun start() = Unit

    override fun stop() = Unit

    override fun destroy() = Unit

    override fun getMediaBrowser(): MediaBrowserCompat? = null

    override fun getEvents(): Observable<Any> {
        return Observable.error(IllegalStateException("Don't expect to get anything " +
                "from ShallowMediaBrowserController"))
    }
}
