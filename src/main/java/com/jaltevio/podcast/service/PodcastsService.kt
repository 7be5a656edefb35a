/*
 * Runs a media browser service for podcasts. onCreate wires a MediaRepository, a MetadataLoader
 * and a PlaybackController to one MediaSessionCompat, whose callback comes from the controller.
 * The controller calls back through ServiceCallback to enter or leave the foreground, push
 * playback state and refresh the notification. Browsing clients get a root from onGetRoot and
 * children from onLoadChildren, which defers its answer until the repository has loaded. A
 * ServiceHandler posts a delayed self-stop, and two broadcast receivers handle refresh and pause
 * commands.
 */
package com.jaltevio.podcast.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import app.albumart.CallerValidator
import app.albumart.MediaNotificationManager
import podcastplayer.ImageFactory
import logging.Logger
import app.playback.MetadataLoader
import app.playback.PlaybackController
import app.playback.PlaybackEventSource
import app.repository.MediaRepository
import java.lang.ref.WeakReference

class PodcastsService : MediaBrowserServiceCompat(), PlaybackController.ServiceCallback {

    private lateinit var repository: MediaRepository
    private lateinit var playback: PlaybackController
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var notificationManager: MediaNotificationManager
    private lateinit var sessionExtras: Bundle
    private lateinit var callerValidator: CallerValidator
    private lateinit var commandReceiver: CommandReceiver
    private val handler = ServiceHandler(this)

    /**
     * On API 23 and up the PendingIntent is also immutable, because FLAG_IMMUTABLE only exists
     * from API 23; older levels get FLAG_UPDATE_CURRENT alone.
     */
    private val pendingIntentFlags: Int
        private get() = if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * Reports a repository refresh. Failure sets an error playback state and sends a null result. On
     * success the error is cleared. Because of the safe call, parentMediaId!! is only evaluated
     * when result is non-null. So RefreshCallback can pass null for both without a crash.
     */
    private fun sendMediaResult(
        success: Boolean,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>?,
        parentMediaId: String?
    ) {
        Logger.log("#onMediaRetrieved %s", success)
        if (!success) {
            playback.updatePlaybackState(
                PlaybackController.PlaybackError.FACTORY.create(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "Unable to retrieve metadata")
            )
            result?.sendResult(null)
        } else {
            playback.updatePlaybackState(null)
            result?.sendResult(repository.getChildren(parentMediaId!!))
        }
    }

    override fun updateNotification() {
        notificationManager.updateNotification()
    }

    /**
     * Deactivates the session and drops the command receiver, then replaces any pending stop with
     * a fresh one STOP_DELAY ms (30 seconds) away; stopForeground(true) also removes the
     * notification.
     */
    override fun leaveForeground() {
        mediaSession.isActive = false
        commandReceiver.unregister()
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(0, STOP_DELAY.toLong())
        stopForeground(true)
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        mediaSession.setPlaybackState(state)
    }

    /**
     * Cancels any pending delayed stop so active playback is not stopped; register() is guarded,
     * so repeated calls are harmless. startService puts the service in the started state, so it
     * outlives unbinding browser clients.
     */
    override fun startForeground() {
        mediaSession.isActive = true
        handler.removeCallbacksAndMessages(null)

        commandReceiver.register()
        val startIntent = Intent(applicationContext, PodcastsService::class.java)
        startService(startIntent)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log("#onCreate")

        // All collaborators come from the shared ImageFactory.config; playerClass is used here
        // only as the activity target of the session's PendingIntent.
        val imageFactory = ImageFactory.config
        val serviceClass: Class<*> = imageFactory.playerClass
        val dataSource = imageFactory.dataSource
        val analytics = imageFactory.articlePlayerControls
        val mainScheduler = imageFactory.schedulerProvider.observeScheduler()

        repository = MediaRepository(dataSource, mainScheduler)
        callerValidator = CallerValidator(this)

        // loaderCallback reads playback and mediaSession only when invoked, so both lateinit
        // fields must be assigned before the loader reports anything, which happens below.
        val loaderCallback: MetadataLoader.Callback = object : MetadataLoader.Callback {
            override fun onMetadataLoaded(metadata: MediaMetadataCompat) {
                mediaSession.setMetadata(metadata)
            }

            // streamsRemaining is ignored; any ready signal starts playback.
            override fun onReady(streamsRemaining: Int) {
                playback.handlePlay()
            }

            // Reports the same app error as a failed repository refresh in sendMediaResult.
            override fun onError() {
                playback.updatePlaybackState(
                    PlaybackController.PlaybackError.FACTORY.create(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "Unable to retrieve metadata")
                )
            }

            override fun onQueueLoaded(title: String, newQueue: MutableList<MediaSessionCompat.QueueItem>) {
                mediaSession.setQueue(newQueue)
                mediaSession.setQueueTitle(title)
            }
        }

        val metadataLoader = MetadataLoader(applicationContext, repository, loaderCallback)

        val source = PlaybackEventSource(this)
        playback = PlaybackController(
            this,
            repository,
            metadataLoader,
            source,
            analytics
        )

        mediaSession = MediaSessionCompat(this, "com.jaltevio.podcasts.PodcastService")
        // Publishing the token lets connected MediaBrowser clients build a controller for this
        // session.
        sessionToken = mediaSession.sessionToken
        mediaSession.setCallback(playback.getSessionCallback())

        val intent = PendingIntent.getActivity(
            applicationContext, 99,  /** request code  */
            Intent(applicationContext, serviceClass), pendingIntentFlags
        )
        mediaSession.setSessionActivity(intent)

        sessionExtras = Bundle()
        mediaSession.setExtras(sessionExtras)
        // A null error gives the session an initial state before any client reads it.
        playback.updatePlaybackState(null)
        // A RemoteException is rethrown unchecked, so onCreate fails rather than leaving
        // notificationManager uninitialised for later calls.
        try {
            notificationManager = MediaNotificationManager(this)
        } catch (e: RemoteException) {
            throw IllegalStateException("Could not create a MediaNotificationManager", e)
        }
        // The refresh receiver lives for the whole service and is unregistered in onDestroy; the
        // command receiver is only created here and is registered later by startForeground.
        val filter = IntentFilter(ACTION_REFRESH)
        registerReceiver(mediaRefreshedReceiver, filter)

        commandReceiver = CommandReceiver()
    }

    /**
     * Receivers go first so no broadcast reaches a stopping controller, then playback and
     * notification stop, pending stop messages are dropped and the session is released.
     * commandReceiver.unregister() is a no-op if it was never registered.
     */
    override fun onDestroy() {
        Logger.log("#onDestroy")
        unregisterReceiver(mediaRefreshedReceiver)
        commandReceiver.unregister()
        playback.handleStop(null)
        notificationManager.stop()
        handler.removeCallbacksAndMessages(null)
        mediaSession.setCallback(null)
        mediaSession.release()
    }

    /**
     * Disabled podcasts or a caller failing validation get EMPTY_ROOT_ID: the client can still
     * connect and use the session, but onLoadChildren answers that id with an empty list.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        Logger.log(
            "#OnGetRoot: clientPackageName=%s ; clientUid=%s ; rootHints=%s",
            clientPackageName, clientUid, rootHints
        )

        if (!ImageFactory.isPodcastsEnabled()) {
            Logger.log("Podcasts disabled for this app.")
            return BrowserRoot(EMPTY_ROOT_ID, null)
        } else if (!callerValidator.isCallerAllowed(this, clientPackageName, clientUid)) {
            Logger.log(
                "OnGetRoot: Browsing NOT ALLOWED for unknown caller. Returning empty browser root so all apps can use MediaController." +
                    clientPackageName
            )
            return BrowserRoot(EMPTY_ROOT_ID, null)
        }

        return BrowserRoot(ROOT_ID, null)
    }

    /**
     * Three cases: the empty root gets an empty list, a loaded repository answers at once, and
     * otherwise detach() allows the answer to be sent after this method returns, from the refresh
     * callback via sendMediaResult.
     */
    override fun onLoadChildren(parentMediaId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        Logger.log("#OnLoadChildren: parentMediaId=%s", parentMediaId)
        if (EMPTY_ROOT_ID == parentMediaId) {
            result.sendResult(ArrayList())
        } else if (repository.isLoaded()) {
            result.sendResult(repository.getChildren(parentMediaId))
        } else {
            result.detach()

            repository.refresh(object : MediaRepository.Callback {
                override fun onComplete(isSuccessful: Boolean) {
                    sendMediaResult(isSuccessful, result, parentMediaId)
                }
            })
        }
    }

    /**
     * Pause can arrive here as a started-service intent or through CommandReceiver as a broadcast;
     * any other intent goes to MediaButtonReceiver.
     */
    override fun onStartCommand(startIntent: Intent?, flags: Int, startId: Int): Int {
        val action = startIntent?.action
        val cmd = startIntent?.getStringExtra(CMD_NAME)
        Logger.log("#onStartCommand %s, %s", action, cmd)
        if (ACTION_CMD == action) {
            if (CMD_PAUSE == cmd) {
                playback.handlePause()
            }
        } else {
            // Try to handle the intent as a media button event wrapped by MediaButtonReceiver
            MediaButtonReceiver.handleIntent(mediaSession, startIntent)
        }
        // Reset the delay handler to enqueue a message to stop the service
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(0, STOP_DELAY.toLong())
        // START_STICKY asks the system to recreate the service after it is killed, and a restart
        // delivers a null intent, which is why startIntent is nullable.
        return START_STICKY
    }

    /**
     * Ends the started state when the user removes the app's task, whatever the playback state.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    /**
     * Handles stopping the service after a period of inactivity.
     */
    private class ServiceHandler(service: PodcastsService) : Handler(Looper.getMainLooper()) {
        /**
         * The weak reference lets the service be collected even while a 30 second stop message is
         * still queued on the main looper.
         */
        private val serviceRef: WeakReference<PodcastsService> = WeakReference(service)
        /**
         * The stop happens only when a playback exists and is not playing; when getPlayback()
         * returns null the message does nothing.
         */
        override fun handleMessage(msg: Message) {
            val service = serviceRef.get()
            if (service != null) {
                if (service.playback.getPlayback() != null) {
                    if (service.playback.getPlayback()?.isPlaying() == true) {
                        Logger.log("Ignoring delayed stop since the media player is in use.")
                        return
                    }
                    Logger.log("Stopping service with delay handler.")
                    service.stopSelf()
                }
            }
        }
    }

    /**
     * On an ACTION_REFRESH broadcast the repository reloads through RefreshCallback, which carries
     * no pending browse result, so the outcome only changes playback state.
     */
    private val mediaRefreshedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.log("#mediaRefreshedReceiver")
            repository.refresh(RefreshCallback(this@PodcastsService), true)
        }
    }

    inner class CommandReceiver : BroadcastReceiver() {

        /**
         * Guards against registering twice and against unregistering a receiver that is not
         * registered, which would throw IllegalArgumentException.
         */
        private var registered = false
        private val commandFilter: IntentFilter = IntentFilter(ACTION_CMD)
        fun register() {
            if (!registered) {
                registerReceiver(this, commandFilter)
                registered = true
            }
        }

        fun unregister() {
            if (registered) {
                unregisterReceiver(this)
                registered = false
            }
        }

        /**
         * Same pause handling as onStartCommand, for broadcasts received while the session is
         * active.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val command = intent.getStringExtra(CMD_NAME)
            if (ACTION_CMD == action) {
                if (CMD_PAUSE == command) {
                    playback.handlePause()
                }
            }
        }
    }

    companion object {
        /**
         * Root returned to callers that may not browse.
         */
        private const val EMPTY_ROOT_ID = "__EMPTY_ROOT__"
        private const val ROOT_ID = "__ROOT__"
        /**
         * In milliseconds: 30000 gives 30 seconds of idle time before ServiceHandler tries to stop
         * the service.
         */
        private const val STOP_DELAY = 30000
        private const val ACTION_REFRESH = "com.jaltevio.podcasts.ACTION_REFRESH"
        private const val ACTION_CMD = "com.jaltevio.podcasts.ACTION_CMD"
        private const val CMD_NAME = "CMD_NAME"
        private const val CMD_PAUSE = "CMD_PAUSE"

        /**
         * Lets RefreshCallback, a separate class, reach the private sendMediaResult.
         */
        fun forwardMediaResult(service: PodcastsService, success: Boolean, result: Result<MutableList<MediaBrowserCompat.MediaItem>>?, parentMediaId: String?) {
            service.sendMediaResult(success, result, parentMediaId)
        }
    }
}
