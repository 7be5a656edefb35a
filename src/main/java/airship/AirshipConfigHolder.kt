package airship

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import io.reactivex.a0_2
import yh.c_2

object AirshipConfigHolder {
  /**
   * lateinit means getConfig throws UninitializedPropertyAccessException until installConfig or
   * setConfig has run.
   */
  private lateinit var config: Config
  @JvmField
  val openArticleEvents: c_2<OpenArticleEvent> = c_2.create()

  data class Config(val isNotificationsEnabled: a0_2<Boolean>, val airship: AirshipConfig)

  data class AirshipConfig(
    val uriSchema: String,
    val productionAppKey: String,
    val productionAppSecret: String,
    @DrawableRes val notificationIcon: Int,
    @ColorInt val notificationAccentColor: Int,
    val inProduction: Boolean
  )

  /**
   * JvmStatic lets Java callers invoke this without going through INSTANCE.
   */
  @JvmStatic
  fun installConfig(config: Config) {
    setConfig(config)
  }

  fun setConfig(config: Config) {
    this.config = config
  }

  fun getConfig(): Config = config
}
