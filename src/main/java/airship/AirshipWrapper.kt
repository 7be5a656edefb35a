package airship

import android.annotation.SuppressLint
import android.app.Application
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.push.c_2
import com.urbanairship.push.d_2
import io.reactivex.z_2
import pf.r_2

interface AirshipWrapper {

  fun initialize(application: Application)

  fun setTags(tags: Set<String>)

  fun addTag(tag: String?)

  fun removeTag(tag: String?)

  fun setPushEnabled(enabled: Boolean)

  fun getChannelId(): String?

  class AirshipWrapperImpl(
    private val ioScheduler: z_2
  ) : AirshipWrapper {

    // The value returned by the call below is discarded, which this suppression permits.
    @SuppressLint("CheckResult")
    override fun initialize(application: Application) {
      UAirship.H(application, buildAirshipConfigOptions(application)) { airship ->
        onAirshipReady(this, airship)
      }
    }

    override fun setTags(tags: Set<String>) {
      getChannel().N(tags)
    }

    // A null tag is ignored. The trailing let { } makes the expression return Unit to match the
    // interface.
    override fun addTag(tag: String?) = tag?.let { getChannelTagEditor().a(it).c() }.let { }

    override fun removeTag(tag: String?) = tag?.let { getChannelTagEditor().e(it).c() }.let { }

    // Goes through UAirship.shared(), so it should only be called after initialize.
    override fun setPushEnabled(enabled: Boolean) {
      UAirship.shared().pushManager.U(enabled)
    }

    // The return type is nullable, so callers must handle a channel without an id.
    override fun getChannelId(): String? = getChannel().E()

    private fun buildAirshipConfigOptions(app: Application): AirshipConfigOptions {
      // installConfig must run before initialize, or getConfig throws here.
      val config = AirshipConfigHolder.getConfig().airship
      val productionAppKey = config.productionAppKey
      val productionAppSecret = config.productionAppSecret
      val notificationIcon = config.notificationIcon
      val notificationAccentColor = config.notificationAccentColor
      val inProduction = config.inProduction
      // The development key and secret come from string resources, while the production values
      // come from the installed config.
      return AirshipConfigOptions.newBuilder()
        .d0(app.getString(R.string.urban_airship_dev_app_key))
        .e0(app.getString(R.string.urban_airship_dev_app_secret))
        .p0(productionAppKey)
        .q0(productionAppSecret)
        .j0(inProduction)
        .n0(notificationIcon)
        .l0(notificationAccentColor)
        .y0(arrayOf("*")).x0(arrayOf("*"))
        .build()
    }

    private fun getChannel(): pf.a_2 = UAirship.shared().channel
    private fun getChannelTagEditor(): r_2 = getChannel().editTags()

    // Takes the wrapper explicitly because the ready callback needs its ioScheduler.
    companion object {
      // Registers the notification listener and keeps user notifications in sync with the config
      private fun onAirshipReady(instance: AirshipWrapperImpl, uAirship: UAirship) {
        with(uAirship.pushManager) {
          T(AirshipNotificationListener())
          AirshipConfigHolder.getConfig().isNotificationsEnabled
            .G(instance.ioScheduler)
            .w(ch.a_2.a())
            .E(
              {
                U(it)
              },
              {
                im.a_2.d(it)
              }
            )
        }
      }
    }
  }


  /**
   * Only the notification-opened callback can return true; every other callback does nothing or
   * returns false.
   */
  class AirshipNotificationListener : zf.b {

    override fun e(notificationInfo: d_2) {
      // no-op
    }

    override fun c(notificationInfo: d_2) {
      // no-op
    }

    /**
     * Handled only when the opened notification carries actions.
     */
    override fun d(notificationInfo: d_2): Boolean {
      im.a_2.a(("#onNotificationOpened (size=${notificationInfo.message.actions.size}):\n" +
        "                     ${notificationInfo.message.actions}").trimIndent())
      return !(notificationInfo.message.actions.isEmpty())
    }

    override fun b(notificationInfo: d_2, notificationActionButtonInfo: c_2): Boolean {
      // no-op
      return false
    }

    override fun a(notificationInfo: d_2, notificationActionButtonInfo: c_2) {
      // no-op
    }
  }
}
