/*
 * Shows the now-playing screen for one podcast episode and serves as the view that a
 * NowPlayingPresenter drives. newInstance packs the media description and card flag into the
 * arguments. onViewCreated binds the layout's views, wires control listeners that forward to the
 * presenter, then builds the presenter and binds it to that item. The presenter is connected in
 * onStart, disconnected in onStop and released in onDestroy, and it calls back into the show and
 * set methods to update buttons, texts, seek bar and artwork. Artwork is drawn twice: sharp in the
 * main image view and blurred in a full-size image view at index 0 of the root.
 */
package player2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import podcastui.ColorIds
import podcastui.DrawableIds
import podcastui.IdResources
import podcastplayer.ImageFactory
import podcastui.LayoutIds
import jp.wasabeef.glide.transformations.BlurTransformation
import imageurls.UrlResolver
import app.android.SnackbarUtils
import l1.ImageOptions
import com.bumptech.glide.Glide

class PodcastPlayerFragment : Fragment(), NowPlayingView {
    private lateinit var rootView: ViewGroup
    private lateinit var contentView: ConstraintLayout
    private lateinit var mainImageView: ImageView
    private lateinit var playPauseButton: ImageButton
    private lateinit var seekBackwardButton: ImageButton
    private lateinit var seekForwardButton: ImageButton
    private lateinit var skipToNext: ImageButton
    private lateinit var skipToPrevious: ImageButton
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var publishedDateTextView: TextView
    private lateinit var startTextView: TextView
    private lateinit var endTextView: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var progressBar: ProgressBar
    /**
     * Flat surface-variant colour shown while artwork loads; built in bindViews.
     */
    private var placeholderDrawable: Drawable? = null
    /**
     * Cache for getDefaultArtwork.
     */
    private var defaultArtwork: Drawable? = null
    /**
     * Set by initPresenter; listeners and lifecycle callbacks dereference it with !!, so they rely
     * on onViewCreated having run first.
     */
    private var presenter: NowPlayingPresenter? = null

    // Blurred copy of the artwork drawn behind the content
    private fun loadArtwork(url: String) {
        // Glide first shows a tenth-size thumbnail, then the full image blurred with radius 20,
        // into the view from ensureMainImageView rather than into mainImageView.
        Glide.with(this)
            .load(url)
            .thumbnail(0.1f)
            .transform(BlurTransformation(20))
            .apply(ImageOptions.options())
            .into(ensureMainImageView())
    }

    /**
     * Must run before anything touches the lateinit fields, which is why onViewCreated calls it
     * first; besides the lookups it builds the placeholder and tints the five control buttons.
     */
    private fun bindViews(view: View) {
        rootView = view.findViewById(IdResources.podcast_player_fragment_root)
        contentView = view.findViewById(IdResources.podcast_player_fragment_content)

        playPauseButton = view.findViewById(IdResources.activity_podcast_player_play_pause_button)
        seekBackwardButton = view.findViewById(IdResources.activity_podcast_player_backward_button)
        seekForwardButton = view.findViewById(IdResources.activity_podcast_player_forward_button)
        skipToNext = view.findViewById(IdResources.activity_podcast_player_skip_next_button)
        skipToPrevious = view.findViewById(IdResources.activity_podcast_player_skip_previous_button)
        seekBar = view.findViewById(IdResources.activity_podcast_player_seekbar)
        // Clears the seek bar's default padding so its track spans the full width.
        seekBar.setPadding(0, 0, 0, 0)

        titleTextView = view.findViewById(IdResources.activity_podcast_player_title)
        descriptionTextView = view.findViewById(IdResources.activity_podcast_player_description)
        publishedDateTextView = view.findViewById(IdResources.activity_podcast_player_published)

        mainImageView = view.findViewById(IdResources.activity_podcast_player_main_image)
        startTextView = view.findViewById(IdResources.activity_podcast_player_start_text)
        endTextView = view.findViewById(IdResources.activity_podcast_player_end_text)
        progressBar = view.findViewById(IdResources.activity_podcast_player_progress_bar)

        this.placeholderDrawable = ColorDrawable(
            ContextCompat.getColor(
                view.context,
                ColorIds.colorSurfaceVariant
            )
        )
        // One colour state list is shared by all five buttons, so each tint follows that button's
        // own state, for example when a setter disables it.
        val tintList = ContextCompat.getColorStateList(requireContext(), ColorIds.podcast_player_btn_color)
        ViewCompat.setBackgroundTintList(playPauseButton, tintList)
        ViewCompat.setBackgroundTintList(seekBackwardButton, tintList)
        ViewCompat.setBackgroundTintList(seekForwardButton, tintList)
        ViewCompat.setBackgroundTintList(skipToNext, tintList)
        ViewCompat.setBackgroundTintList(skipToPrevious, tintList)
    }

    /**
     * Uses the flag-taking overload on Android N and later and the one-argument form below it; an
     * empty string yields empty text.
     */
    private fun parseHtml(description: String): Spanned {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(description)
        }
        return result
    }

    /**
     * Read from ImageFactory.config on first use; if that yields null, the lookup is repeated on
     * the next call.
     */
    private fun getDefaultArtwork(): Drawable? {
        if (defaultArtwork == null) {
            defaultArtwork = ImageFactory.config.podcastsIcon
        }
        return defaultArtwork
    }

    // Reuses the background image view at index 0 of the root, creating it on first use
    private fun ensureMainImageView(): ImageView {
        // If child 0 is some other view, a new match-parent FIT_XY view is inserted at index 0 so
        // it draws beneath every later child; the next call finds it there and reuses it, so
        // repeated loads do not stack views.
        val view = rootView.getChildAt(0)
        return if (view is ImageView) {
            view
        } else {
            ImageView(hostActivity()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                this.adjustViewBounds = true
                this.scaleType = ScaleType.FIT_XY
            }.also { rootView.addView(it, 0) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_podcast_player, container, false)
    }

    override fun onDestroy() {
        // Pairs with initPresenter; the presenter is released before the framework's own teardown.
        presenter!!.release()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Connects after super.onStart, and onStop disconnects, so the presenter is connected only
        // while the fragment is started.
        presenter!!.connect()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: listeners and presenter callbacks touch the bound views, and onStart,
        // which needs the presenter, runs only after this returns.
        bindViews(view)
        setupListeners()
        initPresenter()
    }

    private fun initPresenter() {
        // Reads the arguments written by newInstance; the !! throws if the media description is
        // missing, while a missing flag reads as false.
        val activity = requireActivity()
        val imageLoader = UrlResolver(activity)
        val errorFormatter = PlaybackErrorFormatter(resources)
        val crashMonitor = ImageFactory.config.articlePlayerControls
        val item = requireArguments().getParcelable<MediaDescriptionCompat>("extra_media_description")!!
        val fromCard = requireArguments().getBoolean("extra_opened_from_card")

        val presenter = NowPlayingPresenter(
            this,
            imageLoader,
            errorFormatter,
            crashMonitor
        )

        // The presenter gets this fragment as its view and is stored in the field only after bind
        // returns.
        presenter.bind(item, fromCard)
        this.presenter = presenter
    }

    /**
     * Listeners are attached before the presenter exists; this works because they dereference
     * presenter only when a control is used.
     */
    private fun setupListeners() {
        playPauseButton.setOnClickListener {
            presenter!!.playOrPause()
        }
        seekForwardButton.setOnClickListener {
            presenter!!.fastForward()
        }
        seekBackwardButton.setOnClickListener {
            presenter!!.rewind()
        }
        skipToNext.setOnClickListener {
            presenter!!.skipNext()
        }
        skipToPrevious.setOnClickListener {
            presenter!!.skipPrevious()
        }
        // Touching the bar stops the presenter's progress timer so its updates do not move the
        // thumb during a drag, and letting go seeks to the chosen position.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for user drags and for showProgress alike; progress is in milliseconds and
                // integer division truncates, so 125999 becomes 125 seconds, shown as two minutes
                // five seconds.
                startTextView.text = DateUtils.formatElapsedTime((progress / 1000).toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                presenter!!.stopProgressTimer()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                presenter!!.seekTo(seekBar.progress)
            }
        })
    }

    override fun setSkipNextEnabled(value: Boolean) {
        skipToNext.isEnabled = value
    }

    /**
     * Paused, stopped and playing all re-enable play/pause and hide the spinner that showBuffering
     * shows; only the icon differs.
     */
    override fun showPaused() {
        playPauseButton.setImageResource(DrawableIds.ic_pod_play)
        playPauseButton.isEnabled = true
        progressBar.visibility = View.GONE
    }

    override fun setControlsEnabled(enabled: Boolean) {
        val areDisabled = !enabled
        skipToNext.isEnabled = areDisabled
        skipToPrevious.isEnabled = areDisabled
        seekBackwardButton.isEnabled = areDisabled
        seekForwardButton.isEnabled = areDisabled
        seekBar.isEnabled = areDisabled
    }

    /**
     * A null description becomes empty text, and LinkMovementMethod lets links in the HTML be
     * tapped.
     */
    override fun showDetails(title: CharSequence?, description: CharSequence?, publishedDate: String?) {
        titleTextView.text = title
        descriptionTextView.text = parseHtml(description?.toString() ?: "")
        descriptionTextView.movementMethod = LinkMovementMethod.getInstance()

        if (publishedDate == null) {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift.
            publishedDateTextView.visibility = View.INVISIBLE
        } else {
            publishedDateTextView.visibility = View.VISIBLE
            publishedDateTextView.text = publishedDate
        }
    }

    override fun showStopped() {
        playPauseButton.setImageResource(DrawableIds.ic_pod_play)
        playPauseButton.isEnabled = true
        progressBar.visibility = View.GONE
    }

    override fun showPlaying() {
        playPauseButton.setImageResource(DrawableIds.ic_pod_pause)
        playPauseButton.isEnabled = true
        progressBar.visibility = View.GONE
    }

    override fun setSkipPreviousEnabled(value: Boolean) {
        skipToPrevious.isEnabled = value
    }

    override fun hostActivity(): Activity {
        return requireActivity()
    }

    /**
     * Blocks play/pause while buffering; one of the playback-state methods re-enables it.
     */
    override fun showBuffering() {
        playPauseButton.isEnabled = false
        progressBar.visibility = View.VISIBLE
    }

    override fun showNoSession() {
        // Closes the whole host activity, not just this fragment.
        hostActivity().finish()
    }

    override fun showDuration(duration: Int, maxPositionString: String?) {
        // The bar's max uses the same millisecond unit as showProgress and seekTo; for example
        // 3600000 gives an end label of one hour.
        seekBar.max = duration
        endTextView.text = DateUtils.formatElapsedTime((duration / 1000).toLong())
    }

    override fun showProgress(progress: Int) {
        // Moves the thumb and, through onProgressChanged, the elapsed label as well.
        seekBar.progress = progress
    }

    override fun showImage(artworkUrl: String?, bitmap: Bitmap?) {
        // Non-empty URL: the placeholder colour is shown and Glide loads the sharp image, scaled
        // to fit without cropping. Empty URL: the default icon on black. Afterwards the blurred
        // background is loaded from the same URL.
        if (!TextUtils.isEmpty(artworkUrl)) {
            mainImageView.setImageDrawable(placeholderDrawable)
            // Clears any black background left by an earlier call that took the no-URL branch.
            mainImageView.background = null
            mainImageView.scaleType = ScaleType.FIT_CENTER
            Glide.with(this)
                .load(artworkUrl)
                .placeholder(placeholderDrawable)
                .apply(ImageOptions.options())
                .into(mainImageView)
        } else {
            mainImageView.setImageDrawable(getDefaultArtwork())
            mainImageView.setBackgroundColor(Color.BLACK)
            mainImageView.scaleType = ScaleType.FIT_CENTER
        }
        loadArtwork(artworkUrl!!)
    }

    override fun showError(errorMessage: String?) {
        // The snackbar is anchored on the root view.
        SnackbarUtils.showError(rootView, errorMessage)
    }

    companion object {
        fun newInstance(mediaDescription: MediaDescriptionCompat, openedFromPodcastCard: Boolean): PodcastPlayerFragment {
            // The argument keys must match those read in initPresenter; Bundle(2) sizes the bundle
            // for its two entries.
            val fragment = PodcastPlayerFragment()
            val bundle = Bundle(2)
            bundle.putParcelable("extra_media_description", mediaDescription)
            bundle.putBoolean("extra_opened_from_card", openedFromPodcastCard)
            fragment.arguments = bundle
            return fragment
        }
    }
}
