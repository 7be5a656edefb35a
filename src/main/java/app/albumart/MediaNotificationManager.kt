/*
 * Builds and posts the podcast service's media notification from its session's current metadata
 * and playback state. Construction makes a controller on the session token and, on API 26 and
 * later, registers the low-importance channel used for every post. updateNotification rebuilds the
 * whole notification on each call and stop removes it; both use one id, so each post replaces the
 * previous one.
 */
package app.albumart

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.session.MediaButtonReceiver
import com.bristolpost.R
import com.jaltevio.podcast.service.PodcastsService
import podcastplayer.ImageFactory

/**
 * The podcast service's media notification: title, subtitle and art of the current podcast with a
 * play or pause button. While playing it keeps the service in the foreground.
 */
class MediaNotificationManager(private val service: PodcastsService) {

    /**
     * The !! makes construction throw if the service has no session token yet.
     */
    private val controller = MediaControllerCompat(service, service.sessionToken!!)
    private val notificationManager = NotificationManagerCompat.from(service)

    init {
        // Channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                service.getString(R.string.podcast_notification_channel),
                NotificationManager.IMPORTANCE_LOW
            )
            service.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    fun updateNotification() {
        // Without metadata the current notification is left unchanged.
        val metadata = controller.metadata ?: return
        // A missing playback state counts as not playing, so the play button shows.
        val playing = controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
        val description = metadata.description
        val action = if (playing) {
            NotificationCompat.Action(
                R.drawable.ic_pod_pause,
                service.getString(R.string.podcast_notification_pause),
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PAUSE)
            )
        } else {
            NotificationCompat.Action(
                R.drawable.ic_pod_play,
                service.getString(R.string.podcast_notification_play),
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY)
            )
        }
        // Swiping the notification away sends a stop media button; the compact view shows action
        // 0, the single play or pause button.
        val notification = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(ImageFactory.config.podcastsNotificationIcon)
            .setContentTitle(description.title)
            .setContentText(description.subtitle)
            .setLargeIcon(description.iconBitmap)
            .setContentIntent(controller.sessionActivity)
            .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .addAction(action)
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(service.sessionToken)
                    .setShowActionsInCompactView(0)
            )
            .build()
        // While playing, the service is held in the foreground by this notification; otherwise
        // stopForeground(false) releases it but keeps the notification, which is reposted so it
        // can be dismissed.
        if (playing) {
            service.startForeground(NOTIFICATION_ID, notification)
        } else {
            service.stopForeground(false)
            notificationManager.notify(NOTIFICATION_ID, notification)
        }
    }

    fun stop() {
        service.stopForeground(true)
        notificationManager.cancel(NOTIFICATION_ID)
    }

    companion object {
        private const val CHANNEL_ID = "podcast_player"
        private const val NOTIFICATION_ID = 412
    }
}
