/*
 * Downloads an icon font, writes its bytes through FileWriter and registers it with FontLoader as
 * icons_dynamic.ttf. execute fetches the body, then runs the write and the registration as one
 * merged Completable, logging any error before passing it on.
 */
package app.remoteconfig

import android.content.Context
import com.jaltevio.news.remote.RemoteService
import fonts.FileWriter
import fonts.FontLoader
import io.reactivex.Completable
import okhttp3.ResponseBody
import timber.log.Timber

class IconDownloader(private val context: Context, private val remoteService: RemoteService.Endpoints) {

    fun execute(url: String?): Completable {
        // mergeArray subscribes in array order and each fromAction runs on subscription, so the
        // file is written before the font is registered.
        return remoteService.getIcons(url)
                .flatMapCompletable { responseBody ->
                    Completable.mergeArray(writeIconFile(responseBody), loadIconFont())
                            .doOnError { t -> Timber.e(t) }
                }
    }

    private fun loadIconFont(): Completable {
        return Completable.fromAction { FontLoader.register(context, "icons_dynamic.ttf") }
    }

    private fun writeIconFile(responseBody: ResponseBody): Completable {
        return Completable.fromAction { FileWriter.writeBytes(context, responseBody.bytes()) }
    }

}
