/*
 * Turns play-button clicks from the list view into media-session commands. subscribeToClicks keeps
 * only play clicks, maps each to its podcast item and hands it to handlePodcastClick. That method
 * reads the session's playback state through the activity's media controller and then plays,
 * pauses, switches item or shows a message. An error ends the subscription and is logged.
 */
package podcast.list

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.podcast.model.ListItem
import timber.log.Timber
import player2.PlaybackErrorFormatter

class PodcastClickHandler(private val view: PodcastListView, private val errorMapper: PlaybackErrorFormatter) {

    /**
     * Returns the Disposable from subscribe, which the caller holds to stop listening.
     */
    fun subscribeToClicks() = view.podcastClicks()
        .filter(mapClicks())
        .map(mapToPodcastItem(PodcastAdapterClick::viewModel))
        .subscribe(handleClick(), logError())

    private fun mapClicks() = ::isClickEvent

    /**
     * Only PodcastPlayClick events pass; other click kinds and null are dropped.
     */
    private fun isClickEvent(event: PodcastAdapterClick?) = event is PodcastAdapterClick.PodcastPlayClick

    private fun mapToPodcastItem(mapper: (PodcastAdapterClick) -> ListItem.PodcastItem) = { event: PodcastAdapterClick -> event.let(mapper) }

    private fun handleClick() = ::onPodcastClick

    private fun logError(): (Throwable?) -> Unit = ::logError

    private fun onPodcastClick(podcastItem: ListItem.PodcastItem) {
        handlePodcastClick(podcastItem)
    }

    private fun logError(throwable: Throwable?) {
        Timber.e(throwable)
    }

    private fun handlePodcastClick(podcastItem: ListItem.PodcastItem) {
        // Without an activity there is no media controller to reach, so the click is ignored.
        val activity = view.getActivity() ?: return
        Timber.d("onMediaClicked[%s] #1: %s", podcastItem.mediaStatus, podcastItem.headline)
        val mediaId = podcastItem.id
        val controller = MediaControllerCompat.getMediaController(activity) ?: return
        val playbackState = controller.getPlaybackState()
        // A missing playback state is treated as STATE_NONE, so a click on a fresh session starts
        // playback.
        val state = playbackState?.state ?: PlaybackStateCompat.STATE_NONE
        Timber.d("Play button pressed, in state %s", state)

        // States not listed, such as skipping or fast-forwarding, match no branch and the click
        // does nothing.
        when (state) {
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_STOPPED,
            PlaybackStateCompat.STATE_NONE -> {
                play(mediaId)
            }
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING -> {
                // Playing or buffering: pause first, then start the clicked item when
                // isMediaMismatch holds, so a click on another episode switches rather than only
                // pausing.
                pause()
                if (isMediaMismatch(podcastItem, controller)) {
                    play(podcastItem.id)
                }
            }
            PlaybackStateCompat.STATE_ERROR -> {
                showPlaybackError(playbackState)
            }
            PlaybackStateCompat.STATE_CONNECTING -> {
                pause()
                showConnecting()
            }
        }
    }

    private fun pause() {
        val activity = view.getActivity() ?: return
        val controller = MediaControllerCompat.getMediaController(activity)
        controller?.transportControls?.pause()
    }

    private fun play(mediaId: String) {
        val activity = view.getActivity() ?: return
        val controller = MediaControllerCompat.getMediaController(activity)
        controller?.transportControls?.playFromMediaId(mediaId, Bundle.EMPTY)
        view.render(PodcastListView.ViewState.miniPlayer())
    }

    /**
     * True only when the item's mediaStatus is 0 and its id differs from the media id in the
     * controller's current metadata.
     */
    private fun isMediaMismatch(viewModel: ListItem.PodcastItem?, controller: MediaControllerCompat?): Boolean {
        return viewModel!!.mediaStatus == 0 && viewModel.id != controller!!.metadata.description.mediaId
    }

    private fun showPlaybackError(playbackState: PlaybackStateCompat?) {
        val errorMessage = errorMapper.formatErrorMessage(playbackState!!)
        view.render(PodcastListView.ViewState.snackBarError(errorMessage))
    }

    private fun showConnecting() {
        view.render(PodcastListView.ViewState.snackBarError("Connecting..."))
    }
}
