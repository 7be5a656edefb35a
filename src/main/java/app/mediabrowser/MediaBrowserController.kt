/*
 * Contract for a media-browser controller: four lifecycle hooks, a stream of connection events,
 * and the browser, which may be null.
 */
package app.mediabrowser

import android.support.v4.media.MediaBrowserCompat
import io.reactivex.Observable

interface MediaBrowserController {
    fun create()
    fun start()
    fun stop()
    fun destroy()

    fun getEvents(): Observable<Any>?
    fun getMediaBrowser(): MediaBrowserCompat?
}
