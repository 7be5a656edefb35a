package app.repository

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import datasource.PodcastDataSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import logging.Logger

/**
 * Podcasts read from the data source. A refresh reads the source on a background thread and
 * reports on mainScheduler; until one succeeds the repository holds nothing.
 */
class MediaRepository(
    private val dataSource: PodcastDataSource,
    private val mainScheduler: Scheduler
) {

    enum class State { NON_INITIALIZED, INITIALIZING, INITIALIZED }

    interface Callback {
        fun onComplete(isSuccessful: Boolean)
    }

    @Volatile
    private var state = State.NON_INITIALIZED
    private var podcasts: Map<String, MediaMetadataCompat> = emptyMap()

    fun getState(): State = state

    fun isLoaded(): Boolean = state == State.INITIALIZED

    fun isLoading(): Boolean = state == State.INITIALIZING

    /**
     * A loaded repository answers at once unless force asks to read the source again.
     */
    fun refresh(callback: Callback, force: Boolean = false) {
        if (isLoaded() && !force) {
            callback.onComplete(true)
            return
        }
        state = State.INITIALIZING
        Single.fromCallable { dataSource.associateBy { it.description.mediaId!! } }
            .subscribeOn(Schedulers.io())
            .observeOn(mainScheduler)
            .subscribe({ loaded ->
                podcasts = loaded
                state = State.INITIALIZED
                callback.onComplete(true)
            }, { error ->
                Logger.e(error, "Could not load the podcasts")
                state = if (podcasts.isEmpty()) State.NON_INITIALIZED else State.INITIALIZED
                callback.onComplete(false)
            })
    }

    fun getAll(): List<MediaMetadataCompat> = podcasts.values.toList()

    fun getMetadata(mediaId: String): MediaMetadataCompat? = podcasts[mediaId]

    /**
     * Every podcast is a playable child of the root; a podcast has no children.
     */
    fun getChildren(parentMediaId: String): MutableList<MediaBrowserCompat.MediaItem> {
        if (podcasts.containsKey(parentMediaId)) {
            return mutableListOf()
        }
        return podcasts.values
            .map { MediaBrowserCompat.MediaItem(it.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE) }
            .toMutableList()
    }
}
