/*
 * Builds the Cast framework options: a media notification with skip-next, play/pause and
 * stop-casting buttons that opens JwPlayerActivity when tapped, wrapped into media options along
 * with a fixed receiver application ID, and no session providers beyond the default.
 */
package com.jaltevio.video.jwplayer

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions

class JwCastOptionsProvider : OptionsProvider {

    override fun getCastOptions(
        context: Context
    ): CastOptions {
        // The index array picks which of the three actions appear in the compact notification:
        // indices 1 and 2 select toggle playback and stop casting, leaving skip next for the
        // expanded view.
        val notificationOptions = NotificationOptions.Builder()
            .setActions(
                listOf(
                    MediaIntentReceiver.ACTION_SKIP_NEXT,
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_STOP_CASTING
                ),
                intArrayOf(1, 2)
            )
            .setTargetActivityClassName(JwPlayerActivity::class.java.name)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .build()

        return CastOptions.Builder()
            // Cast receiver application ID
            .setReceiverApplicationId("CC1AD845")
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(
        context: Context
    ): List<SessionProvider>? {
        // Returning null adds no session providers.
        return null
    }
}
