/*
 * Connects an activity to the PodcastsService media session and keeps its media controls in step
 * with playback. create builds the browser and start connects it. On connection, the callback
 * builds a MediaControllerCompat from the session token, attaches it to the activity, and
 * registers a callback that shows or hides the controls on each metadata or playback-state change.
 * After connecting, it emits a signal on a BehaviorSubject and tells the activity. stop
 * unregisters the callback and disconnects. create must run before start or stop, since both
 * dereference the browser with !!.
 */
package app.mediabrowser

import android.content.ComponentName
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevio.podcast.service.PodcastsService
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import logging.Logger
import podcast.list.MediaBrowserActivity
import rx.RxUtil

class ActiveMediaBrowserController(private val mediaBrowserActivity: MediaBrowserActivity) : MediaBrowserController {

    companion object {
        /**
         * A marker value with no payload; subscribers only care that an item arrived.
         */
        private val connectedSignal: Any = RxUtil.EMPTY_EVENT
    }

    private var browser: MediaBrowserCompat? = null
    /**
     * BehaviorSubject replays the latest signal, so a subscriber that arrives after connection
     * still learns of it; nothing in this class completes or errors it.
     */
    private val connectionRelay: BehaviorSubject<Any>

    private val controllerCallback: MediaControllerCompat.Callback =
            object : MediaControllerCompat.Callback() {
                override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                    Logger.d("#onMetadataChanged %s", metadata)
                    if (hasPlayableMetadata())
                        showControls()
                    else
                        hideControls()
                }

                override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
                    Logger.d("#onPlaybackStateChanged %s", state)
                    if (hasPlayableMetadata())
                        showControls()
                    else
                        hideControls()
                }
            }

    private val mediaBrowserCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            Logger.d("onConnected")
            try {
                // The browser provides its session token only once connected, which is why the
                // controller is built here.
                setupController(getMediaBrowser()!!.sessionToken)
            } catch (e: RemoteException) {
                Logger.e(e, "could not connect media controller")
            }
        }
    }

    init {
        connectionRelay = BehaviorSubject.create()
    }

    override fun create() {
        val context = mediaBrowserActivity.getActivity()
        browser = MediaBrowserCompat(context, ComponentName(context, PodcastsService::class.java), mediaBrowserCallback, null)
    }

    override fun start() {
        getMediaBrowser()!!.connect()
    }

    override fun stop() {
        // Null when the connection never completed, in which case there is no callback to
        // unregister.
        val mediaController = MediaControllerCompat.getMediaController(mediaBrowserActivity.getActivity())
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback)
        }
        getMediaBrowser()!!.disconnect()
    }

    override fun destroy() {}

    override fun getEvents(): Observable<Any> {
        return connectionRelay
    }

    override fun getMediaBrowser(): MediaBrowserCompat? = browser

    /**
     * Gets a handle to the session controller for player control
     */
    @Throws(RemoteException::class)
    private fun setupController(token: MediaSessionCompat.Token) {
        val context = mediaBrowserActivity.getActivity()
        val mediaController = MediaControllerCompat(context, token)
        // Attaching the controller to the activity is what lets hasPlayableMetadata find it later
        // through getMediaController.
        MediaControllerCompat.setMediaController(context, mediaController)
        mediaController.registerCallback(controllerCallback)
        // Signals before choosing the control state, so listeners hear of the connection even when
        // nothing is playing.
        notifyConnected()
        if (hasPlayableMetadata())
            showControls()
        else {
            Logger.d("connectionCallback.onConnected: hiding controls because metadata is null")
            hideControls()
        }
    }

    private fun hideControls() {
        mediaBrowserActivity.hideMediaControls()
    }

    private fun notifyConnected() {
        connectionRelay.onNext(connectedSignal)
        mediaBrowserActivity.onMediaBrowserConnected()
    }

    private fun hasPlayableMetadata(): Boolean {
        val mediaController = MediaControllerCompat.getMediaController(mediaBrowserActivity.getActivity())
        // Short-circuits so that playbackState is dereferenced only when it is non-null.
        if (mediaController == null || mediaController.metadata == null || mediaController.playbackState == null)
            return false

        val state = mediaController.playbackState.state

        // For STATE_PAUSED or STATE_PLAYING this returns true and the controls show, while NONE,
        // ERROR or STOPPED hide them.
        return !(state == PlaybackStateCompat.STATE_NONE || state == PlaybackStateCompat.STATE_ERROR || state == PlaybackStateCompat.STATE_STOPPED)
    }

    private fun showControls() {
        mediaBrowserActivity.showMediaControls()
    }

}
