/*
 * Wraps the push SDK behind an interface, so callers can set and edit channel tags, switch user
 * notifications and read the channel id. initialize builds the SDK options from
 * AirshipConfigHolder, so the holder's config must be installed first. Once the SDK reports ready,
 * a notification listener is registered and the user-notification flag is set from the config's
 * Single. The tag, push and channel calls all go through UAirship.shared(), so they depend on
 * takeOff having been started first.
 */
package airship

import android.annotation.SuppressLint
import android.app.Application
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import io.reactivex.Scheduler
import com.urbanairship.channel.TagEditor

interface AirshipWrapper {

  fun initialize(application: Application)

  fun setTags(tags: Set<String>)

  fun addTag(tag: String?)

  fun removeTag(tag: String?)

  fun setPushEnabled(enabled: Boolean)

  fun getChannelId(): String?

  class AirshipWrapperImpl(
    private val ioScheduler: Scheduler
  ) : AirshipWrapper {

    @SuppressLint("CheckResult")
    override fun initialize(application: Application) {
      // The lambda runs when the SDK is ready and hands this wrapper to the companion helper so
      // that it can reach ioScheduler.
      UAirship.takeOff(application, buildAirshipConfigOptions(application)) { airship ->
        onAirshipReady(this, airship)
      }
    }

    override fun setTags(tags: Set<String>) {
      getChannel().setTags(tags)
    }

    // A null tag skips the editor entirely. The trailing let { } turns the result into Unit, so
    // the expression body fits the interface's Unit return type.
    override fun addTag(tag: String?) = tag?.let { getChannelTagEditor().addTag(it).apply() }.let { }

    override fun removeTag(tag: String?) = tag?.let { getChannelTagEditor().removeTag(it).apply() }.let { }

    override fun setPushEnabled(enabled: Boolean) {
      UAirship.shared().pushManager.setUserNotificationsEnabled(enabled)
    }

    override fun getChannelId(): String? = getChannel().getId()

    private fun buildAirshipConfigOptions(app: Application): AirshipConfigOptions {
      val config = AirshipConfigHolder.getConfig().airship
      val productionAppKey = config.productionAppKey
      val productionAppSecret = config.productionAppSecret
      val notificationIcon = config.notificationIcon
      val notificationAccentColor = config.notificationAccentColor
      val inProduction = config.inProduction
      // The development key and secret come from string resources, while the production pair comes
      // from the config; inProduction selects which pair the SDK uses. The "*" allow lists accept
      // every URL, both in general and for opening URLs.
      return AirshipConfigOptions.newBuilder()
        .setDevelopmentAppKey(app.getString(R.string.urban_airship_dev_app_key))
        .setDevelopmentAppSecret(app.getString(R.string.urban_airship_dev_app_secret))
        .setProductionAppKey(productionAppKey)
        .setProductionAppSecret(productionAppSecret)
        .setInProduction(inProduction)
        .setNotificationIcon(notificationIcon)
        .setNotificationAccentColor(notificationAccentColor)
        .setUrlAllowList(arrayOf("*")).setUrlAllowListScopeOpenUrl(arrayOf("*"))
        .build()
    }

    private fun getChannel(): com.urbanairship.channel.AirshipChannel = UAirship.shared().channel
    private fun getChannelTagEditor(): TagEditor = getChannel().editTags()

    companion object {
      // Registers the notification listener and keeps user notifications in sync with the config
      private fun onAirshipReady(instance: AirshipWrapperImpl, uAirship: UAirship) {
        // Inside with, setNotificationListener and setUserNotificationsEnabled both act on this
        // pushManager.
        with(uAirship.pushManager) {
          setNotificationListener(AirshipNotificationListener())
          // The Single is subscribed on ioScheduler, and its value is applied on the main thread.
          // On error, the exception is only logged, and the user-notification flag keeps whatever
          // value it had.
          AirshipConfigHolder.getConfig().isNotificationsEnabled
            .subscribeOn(instance.ioScheduler)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
              {
                setUserNotificationsEnabled(it)
              },
              {
                timber.log.Timber.e(it)
              }
            )
        }
      }
    }
  }


  /**
   * The callbacks for posted, dismissed, foreground action and background action do nothing; only
   * the opened callback logs and returns a result.
   */
  class AirshipNotificationListener : com.urbanairship.push.NotificationListener {

    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
      // no-op
    }

    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
      // no-op
    }

    /**
     * Handled only when the opened notification carries actions.
     */
    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
      timber.log.Timber.d(("#onNotificationOpened (size=${notificationInfo.message.actions.size}):\n" +
        "                     ${notificationInfo.message.actions}").trimIndent())
      return !(notificationInfo.message.actions.isEmpty())
    }

    /**
     * Returning false means this listener does not claim the button press.
     */
    override fun onNotificationForegroundAction(notificationInfo: NotificationInfo, notificationActionButtonInfo: NotificationActionButtonInfo): Boolean {
      // no-op
      return false
    }

    override fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, notificationActionButtonInfo: NotificationActionButtonInfo) {
      // no-op
    }
  }
}
