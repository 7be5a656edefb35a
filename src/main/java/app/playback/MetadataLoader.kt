package app.playback

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import app.albumart.AlbumArtCache
import app.repository.MediaRepository
import logging.Logger

/**
 * The play queue: every podcast of the repository in its order, and the index of the current one.
 * Metadata of the current item goes to the callback when it is set or committed; its album art
 * follows once fetched.
 */
class MetadataLoader(
    private val context: Context,
    private val repository: MediaRepository,
    private val callback: Callback
) {

    interface Callback {
        fun onMetadataLoaded(metadata: MediaMetadataCompat)
        fun onReady(streamsRemaining: Int)
        fun onError()
        fun onQueueLoaded(title: String, newQueue: MutableList<MediaSessionCompat.QueueItem>)
    }

    private var queue: MutableList<MediaSessionCompat.QueueItem> = mutableListOf()
    private var currentIndex = 0

    fun getCurrent(): MediaSessionCompat.QueueItem? = queue.getOrNull(currentIndex)

    fun getCurrentIndex(): Int = currentIndex

    /**
     * Moves by amount (1 next, -1 previous). Outside the queue the index stays and false is
     * returned.
     */
    fun incrementIndex(amount: Int): Boolean {
        val index = currentIndex + amount
        if (index < 0 || index >= queue.size) {
            Logger.w(QueueIndexException(amount, currentIndex, queue.size), "Queue index unchanged")
            return false
        }
        currentIndex = index
        return true
    }

    fun selectItem(queueId: Long) {
        val index = queue.indexOfFirst { it.queueId == queueId }
        if (index >= 0) {
            currentIndex = index
        }
    }

    /**
     * Publishes the current item's metadata.
     */
    fun commit() {
        val current = getCurrent() ?: return
        val metadata = repository.getMetadata(current.description.mediaId!!) ?: return
        callback.onMetadataLoaded(metadata)
        loadAlbumArt(metadata)
    }

    /**
     * Queues every podcast and makes mediaId the current one; an unknown id is an error.
     */
    fun setMediaId(mediaId: String) {
        buildQueue()
        val index = queue.indexOfFirst { it.description.mediaId == mediaId }
        if (index < 0) {
            callback.onError()
            return
        }
        currentIndex = index
        commit()
    }

    /**
     * Queues from the start. Without loaded podcasts they are loaded first, and the callback
     * hears onReady when the queue can play.
     */
    fun loadQueue() {
        if (repository.isLoaded()) {
            buildQueue()
            currentIndex = 0
            commit()
            return
        }
        repository.refresh(object : MediaRepository.Callback {
            override fun onComplete(isSuccessful: Boolean) {
                if (!isSuccessful) {
                    callback.onError()
                    return
                }
                buildQueue()
                currentIndex = 0
                commit()
                callback.onReady(queue.size - currentIndex)
            }
        })
    }

    private fun buildQueue() {
        queue = repository.getAll()
            .mapIndexed { index, metadata -> MediaSessionCompat.QueueItem(metadata.description, index.toLong()) }
            .toMutableList()
        callback.onQueueLoaded(QUEUE_TITLE, queue)
    }

    private fun loadAlbumArt(metadata: MediaMetadataCompat) {
        val artUrl = metadata.description.iconUri?.toString() ?: return
        val mediaId = metadata.description.mediaId
        AlbumArtCache.getInstance().getOrFetch(context, artUrl, object : AlbumArtCache.AlbumArtFetchListener() {
            override fun onSuccess(artUrl: String, largeArt: Bitmap, smallArt: Bitmap) {
                // Art of an item that is no longer current is dropped.
                if (getCurrent()?.description?.mediaId != mediaId) {
                    return
                }
                callback.onMetadataLoaded(
                    MediaMetadataCompat.Builder(metadata)
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, largeArt)
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, smallArt)
                        .build()
                )
            }
        })
    }

    companion object {
        private const val QUEUE_TITLE = "Podcasts"
    }
}
