/*
 * Builds app-level dependencies by hand: Crashlytics logging, app info, device and image-ratio
 * config, the link movement method, Moshi and the network checker. Each call creates a new
 * instance, and nothing is cached here.
 */
package app.di

import android.content.Context
import android.content.res.Configuration
import app.article.content.ArticleLinkMovementMethod
import com.bristolpost.BuildConfig
import com.bristolpost.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.util.ContentDtoAdapterFactory
import com.jaltevio.news.remote.util.DefaultOnDataMismatchAdapter
import com.squareup.moshi.Moshi
import config.AppInfo
import crash.CrashLogger
import device.DeviceConfig
import config.FlavorConfig
import imageratio.ImageRatioConfig
import imageratio.ImageRatioResolver
import network.AndroidNetworkChecker
import network.NetworkChecker

object AppModule {

    /**
     * Each method fetches the Crashlytics instance on every call instead of holding it.
     */
    class CrashlyticsLogger : CrashLogger {
        override fun setStringKey(key: String, value: String) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }

        override fun setIntKey(key: String, value: Int) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }

        override fun recordException(throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        override fun log(message: String) {
            FirebaseCrashlytics.getInstance().log(message)
        }
    }

    fun provideAppConfig(context: Context): AppInfo =
        AppInfo(
            320,
            "6.2.2",
            // Falls back to the base_url resource when no build-time base URL is set
            if (BuildConfig.BASE_URL.isEmpty()) context.getString(
                R.string.base_url
            ) else BuildConfig.BASE_URL,
            false
        )

    fun provideLogger(): CrashLogger = CrashlyticsLogger()

    /**
     * The tablet flag is read from resources once. The landscape check reads the current
     * configuration on each invoke, so a rotation is seen without building a new DeviceConfig.
     */
    fun provideDeviceConfig(context: Context): DeviceConfig =
        DeviceConfig(context.resources.getBoolean(R.bool.is_tablet),
            object : () -> Boolean {
                override fun invoke(): Boolean {
                    return (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                }
            })

    fun provideImageRatioConfig(
        flavorConfig: FlavorConfig,
        deviceConfig: DeviceConfig
    ): ImageRatioConfig = ImageRatioConfig(flavorConfig, deviceConfig)

    fun provideImageRatioHelper(
        context: Context,
        imageRatioConfig: ImageRatioConfig
    ): ImageRatioResolver = ImageRatioResolver(context)

    fun provideFlavorFeature(flavorConfig: FlavorConfig): ArticleLinkMovementMethod =
        ArticleLinkMovementMethod(flavorConfig)

    /**
     * Content items are read by their type; an article of a topic list that does not parse stands
     * as ArticleResponseDto.IGNORED, which the topic sync skips.
     */
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(ContentDtoAdapterFactory())
        .add(DefaultOnDataMismatchAdapter.newFactory(ArticleResponseDto::class.java, ArticleResponseDto.IGNORED, false))
        .build()

    /**
     * It returns the Android network checker bound to the given context.
     */
    fun provideStorage(context: Context): NetworkChecker = AndroidNetworkChecker(context)
}
