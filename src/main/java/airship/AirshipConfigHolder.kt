/*
 * Holds one process-wide Config, which must be installed before anything calls getConfig. It also
 * holds a shared subject that passes OpenArticleEvent values on to whoever is subscribed when they
 * are emitted.
 */
package airship

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

object AirshipConfigHolder {
  /**
   * Because this is lateinit, calling getConfig before installConfig or setConfig throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var config: Config
  @JvmField
  val openArticleEvents: PublishSubject<OpenArticleEvent> = PublishSubject.create()

  data class Config(val isNotificationsEnabled: Single<Boolean>, val airship: AirshipConfig)

  data class AirshipConfig(
    val uriSchema: String,
    val productionAppKey: String,
    val productionAppSecret: String,
    @DrawableRes val notificationIcon: Int,
    @ColorInt val notificationAccentColor: Int,
    val inProduction: Boolean
  )

  @JvmStatic
  fun installConfig(config: Config) {
    setConfig(config)
  }

  fun setConfig(config: Config) {
    this.config = config
  }

  fun getConfig(): Config = config
}
