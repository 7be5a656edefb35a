/*
 * Shows a compact player bar for the media controller attached to the host activity, with title,
 * subtitle, artwork and a play/pause toggle. onStart looks up that controller and, if one exists,
 * onMediaControllerConnected copies its current metadata and playback state into the views and
 * registers mediaControllerCallback; onStop unregisters it. Callback events then flow through
 * handleMetadata and handlePlaybackState into updateMetadata and updatePlaybackState.
 * onViewCreated binds the views and the placeholder, so it must run before any update. The
 * play/pause button drives the transport controls, the close button asks the host to hide the bar,
 * and a tap anywhere else opens the full-screen player.
 */
package miniplayer

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import podcastui.ColorIds
import podcastui.DrawableIds
import podcastui.IdResources
import podcastplayer.ImageFactory
import podcastui.LayoutIds

import imageurls.UrlResolver

import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerActivity

import podcast.list.MediaBrowserActivity

import com.bumptech.glide.Glide

class PodcastMiniPlayerFragment : Fragment() {

  /**
   * These views are bound in onViewCreated. Reading any of them before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mPlayPause: ImageButton
  private lateinit var closeButton: ImageButton
  private lateinit var mTitle: TextView
  private lateinit var mSubtitle: TextView
  private lateinit var mAlbumArt: ImageView
  private lateinit var placeholderDrawable: Drawable

  /**
   * Filled on first use by getDefaultArt.
   */
  private var defaultArt: Drawable? = null

  /**
   * Set in onViewCreated. updateMetadata dereferences it with !! whenever an icon URI is present.
   */
  private var urlResolver: UrlResolver? = null

  /**
   * Receives events only between its registration in onMediaControllerConnected and its removal in
   * onStop.
   */
  private val mediaControllerCallback = object : MediaControllerCompat.Callback() {
    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
      timber.log.Timber.d("Received playback state change to state %s", state.state)
      handlePlaybackState(state)
    }

    // The log line needs a description, but the handler is still called with null metadata, which
    // updateMetadata then ignores.
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
      val mediaDescription = metadata?.description
      mediaDescription?.let { md ->
        timber.log.Timber.d("Received metadata state change to mediaId= %s  song= %s", md.mediaId, md.title)
      }
      handleMetadata(metadata)
    }
  }

  private fun handleMetadata(metadata: MediaMetadataCompat?) {
    updateMetadata(metadata)
  }

  private fun handlePlaybackState(compat: PlaybackStateCompat) {
    updatePlaybackState(compat)
  }

  /**
   * Caches the configured podcast icon. If that icon is null, it is read again on every call.
   */
  private fun getDefaultArt(): Drawable? {
    if (defaultArt == null) {
      defaultArt = ImageFactory.config.podcastsIcon
    }
    return defaultArt
  }

  /**
   * Acts only while the fragment is attached to an activity that is not finishing. It assumes the
   * host is a MediaBrowserActivity.
   */
  private fun closePlayer() {
    val activity: Activity? = activity
    if (activity != null && !activity.isFinishing) {
      val mediaBrowserActivity = activity as MediaBrowserActivity
      mediaBrowserActivity.hideMiniPlayer()
    }
  }

  private fun updateMetadata(metadata: MediaMetadataCompat?) {
    timber.log.Timber.d("onMetadataChanged %s", metadata)
    if (activity == null) {
      timber.log.Timber.w("onMetadataChanged called when getActivity null, this should not happen if the callback was properly unregistered. Ignoring."
      )
      return
    }
    // Null metadata leaves the current title, subtitle and artwork unchanged.
    if (!isAdded || metadata == null) {
      return
    }
    val description = metadata.description
    if (description == null) {
      timber.log.Timber.w("Metadata description is null =/")
      return
    }
    mTitle.text = description.title
    mSubtitle.text = description.subtitle
    // A missing icon URI becomes an empty string, which selects the default-art branch below.
    val imageUrl = description.iconUri?.toString() ?: ""
    if (!TextUtils.isEmpty(imageUrl)) {
      // The placeholder is shown at once and the background is cleared. Glide then cross-fades the
      // loaded image over it, cropped to fill the view.
      mAlbumArt.setImageDrawable(placeholderDrawable)
      mAlbumArt.background = null
      mAlbumArt.scaleType = ImageView.ScaleType.CENTER_CROP

      val resolvedUrl = urlResolver!!.process(imageUrl)
      Glide
        .with(this)
        .load(resolvedUrl)
        .placeholder(placeholderDrawable)
        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
        .into(mAlbumArt)
    } else {
      // With no artwork, the default icon is shown whole (fit center) on a black background.
      mAlbumArt.setImageDrawable(getDefaultArt())
      mAlbumArt.setBackgroundColor(Color.BLACK)
      mAlbumArt.scaleType = ImageView.ScaleType.FIT_CENTER
    }
  }

  /**
   * With no controller, the state counts as STATE_NONE, so playMedia is chosen, and it then does
   * nothing. Example: STATE_PAUSED leads to play and STATE_BUFFERING leads to pause. States
   * outside both lists, such as STATE_ERROR, do nothing.
   */
  private fun onPlayPauseClicked(view: View) {
    val activity = activity ?: return
    val controller = MediaControllerCompat.getMediaController(activity)
    val state = controller?.playbackState?.state ?: PlaybackStateCompat.STATE_NONE
    timber.log.Timber.d("Button pressed, in state %s", state)

    if (view.id == IdResources.podcasts_mini_player_play_pause) {
      timber.log.Timber.d("Play button pressed, in state %s", state)
      if (state == PlaybackStateCompat.STATE_NONE || state == PlaybackStateCompat.STATE_STOPPED || state == PlaybackStateCompat.STATE_PAUSED
      ) {
        playMedia()
      } else if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_CONNECTING
      ) {
        pauseMedia()
      }
    }

  }

  private fun updatePlaybackState(compat: PlaybackStateCompat?) {
    timber.log.Timber.d("onPlaybackStateChanged %s", compat)
    val activity = activity
    if (activity == null) {
      timber.log.Timber.w(
        "onPlaybackStateChanged called when getActivity null, this should not happen if the callback was properly unregistered. Ignoring."
      )
      return
    }
    // A null state leaves the icon unchanged.
    compat ?: return

    val stateAsInt: Int = compat.state

    // The play icon is shown only while stopped or paused
    val showPlayIcon =
      (stateAsInt == PlaybackStateCompat.STATE_STOPPED ||
        stateAsInt == PlaybackStateCompat.STATE_PAUSED)

    // The error toast is shown in addition to the icon update. Because ERROR is neither stopped
    // nor paused, it gets the pause icon, as do NONE and PLAYING.
    if (stateAsInt == PlaybackStateCompat.STATE_ERROR) {
      timber.log.Timber.w("Error code %s, error message: %s", compat.errorCode, compat.errorMessage)
      Toast.makeText(activity, compat.errorMessage, Toast.LENGTH_LONG)
        .show()
    }

    if (showPlayIcon) {
      mPlayPause.setImageResource(DrawableIds.ic_mini_player_play)
    } else {
      mPlayPause.setImageResource(DrawableIds.ic_mini_player_pause)
    }
  }

  private fun openFullscreenPlayer() {
    val activity = activity ?: return

    val intent = Intent(
      activity,
      PodcastPlayerActivity::class.java
    )
    // SINGLE_TOP reuses the player activity if it is already on top, instead of stacking a second
    // copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    val mediaControllerCompat = MediaControllerCompat.getMediaController(activity)
    val mediaMetadata = mediaControllerCompat?.metadata
    // The description extra is attached only when the controller currently has metadata.
    if (mediaMetadata != null) {
      val description = mediaMetadata.description
      intent.putExtra(
        "extra_media_description",
        description
      )
    }
    startActivity(intent)
  }

  private fun onPlayPauseClick(view: View) {
    onPlayPauseClicked(view)
  }

  private fun onCloseClick(view: View) {
    closePlayer()
  }

  private fun onRootClick(view: View) {
    openFullscreenPlayer()
  }

  /**
   * Does nothing when the activity has no media controller.
   */
  private fun pauseMedia() {
    val activity = activity ?: return
    MediaControllerCompat.getMediaController(activity)
      ?.transportControls
      ?.pause()
  }

  /**
   * Does nothing when the activity has no media controller.
   */
  private fun playMedia() {
    val activity = activity ?: return
    MediaControllerCompat.getMediaController(activity)
      ?.transportControls
      ?.play()
  }

  /**
   * The controller's current metadata and state are applied before the callback is registered, so
   * the views start from the session's present values rather than waiting for the next change.
   */
  fun onMediaControllerConnected() {
    val activity = activity ?: return
    val controller = MediaControllerCompat.getMediaController(activity)
    timber.log.Timber.d("onConnected, mediaController==null? %s", controller == null)
    if (controller != null) {
      updateMetadata(controller.metadata)
      updatePlaybackState(controller.playbackState)
      controller.registerCallback(mediaControllerCallback)
    }
  }

  companion object {

    private val TAG: String = PodcastMiniPlayerFragment::class.java.simpleName

    fun newInstance(): PodcastMiniPlayerFragment = PodcastMiniPlayerFragment()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(LayoutIds.podcast_miniplayer_fragment, container, false)
  }

  override fun onStart() {
    super.onStart()
    timber.log.Timber.d("fragment.onStart")
    // If no controller is attached yet, nothing is registered and the views keep their layout
    // defaults.
    MediaControllerCompat.getMediaController(requireActivity())?.let {
      onMediaControllerConnected()
    }
  }

  override fun onStop() {
    super.onStop()
    timber.log.Timber.d("fragment.onStop")
    // Without a controller there is no callback to remove.
    val controller = MediaControllerCompat.getMediaController(requireActivity()) ?: return
    controller.unregisterCallback(mediaControllerCallback)
  }

  /**
   * The resolver and the placeholder are created here, before any metadata update can use them.
   * The placeholder is a flat colorSurfaceVariant fill.
   */
  override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
    urlResolver = UrlResolver(requireActivity())
    val color = ContextCompat.getColor(requireActivity(), ColorIds.colorSurfaceVariant)
    placeholderDrawable = ColorDrawable(color)

    mPlayPause = rootView.findViewById(IdResources.podcasts_mini_player_play_pause)
    mPlayPause.setOnClickListener { onPlayPauseClick(it) }
    closeButton = rootView.findViewById(IdResources.podcasts_mini_player_close)
    closeButton.setOnClickListener { onCloseClick(it) }
    mTitle = rootView.findViewById(IdResources.podcasts_mini_player_title)
    mSubtitle = rootView.findViewById(IdResources.podcasts_mini_player_artist)
    mAlbumArt = rootView.findViewById(IdResources.podcasts_mini_player_album_art)
    // Taps on the root open the full-screen player. The two buttons handle their own clicks.
    rootView.setOnClickListener { onRootClick(it) }
  }
}
