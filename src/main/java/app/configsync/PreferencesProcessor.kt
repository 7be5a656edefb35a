package app.configsync

import com.jaltevio.news.remote.model.ConfigResponseDto

import io.reactivex.Completable

import app.config.ConfigurationStorage
import app.remoteconfig.IconDownloader

class PreferencesProcessor(
    private val configurationStorage: ConfigurationStorage,
    private val iconsRequest: IconDownloader,
) {

    //region Save config info data

    fun syncPreferences(configResponseDto: ConfigResponseDto): Completable =
        Completable.concatArray(
            downloadIcons(configResponseDto.iconsFontFile),
            saveConfigUrlsAsync(configResponseDto)
        )

    private fun saveConfigUrlsAsync(configResponseDto: ConfigResponseDto): Completable =
        Completable.fromAction {
            // The icons font URL is saved by downloadIcons only after a successful download.
            configurationStorage.articleApiUrl = configResponseDto.urls.articleApi
            configurationStorage.listApiUrl = configResponseDto.urls.listApi
        }

    /**
     * Called while syncPreferences builds its chain, so this URL check reads the stored URL before
     * a successful download overwrites it.
     */
    private fun downloadIcons(iconsFileUrl: String?): Completable {
        return if (!isFontUrlChanged(configurationStorage.iconsFontUrl, iconsFileUrl)) {
            Completable.complete()
        } else {
            iconsRequest
                .execute(iconsFileUrl)
                .andThen(Completable.fromAction { configurationStorage.iconsFontUrl = iconsFileUrl })
                .doOnError { printError(it) }
                .onErrorComplete()
        }
    }

    private fun isFontUrlChanged(savedFontFileUrl: String?, receivedFontFileUrl: String?): Boolean {
        // A missing saved URL always counts as changed, so the first sync downloads even when the
        // received URL is null too.
        return savedFontFileUrl == null || savedFontFileUrl != receivedFontFileUrl
    }

    private fun printError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    //endregion
}
