/*
 * Builds the preferences processor from the given configuration storage and an IconDownloader,
 * which is created in the same call from the context and the remote endpoints.
 */
package app.injection

import android.content.Context
import app.config.ConfigurationStorage
import app.remoteconfig.IconDownloader
import com.jaltevio.news.remote.RemoteService
import app.configsync.PreferencesProcessor

object RemoteConfigModule {
  fun providePreferencesProcessor(
    context: Context,
    configurationStorage: ConfigurationStorage,
    remoteService: RemoteService.Endpoints
  ) = PreferencesProcessor(
      configurationStorage = configurationStorage,
      iconsRequest = IconDownloader(context = context, remoteService = remoteService)
  )
}
