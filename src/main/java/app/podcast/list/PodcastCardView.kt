/*
 * Builds a card for one podcast entry and fills it from a ListItem.PodcastItem. Construction runs
 * init, which loads the play and pause icons, sets margins, inflates the card layout, looks up the
 * child views and then applies fixed styling and click listeners; findViews has to run before
 * setupUi because the setup steps dereference those views with !!. bind stores the item and writes
 * each field, showing or hiding views depending on the value, while loadImage shows either a
 * default icon or a Glide load. Taps on the card or its media button push an event carrying this
 * view and the stored item into the shared subject.
 */
package app.podcast.list

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.podcast.model.ListItem
import podcastui.ColorIds
import common.DimenIds
import podcastui.DrawableIds
import podcastui.IdResources
import podcastplayer.ImageFactory
import podcastui.LayoutIds
import common.StyleIds
import com.google.android.material.card.MaterialCardView
import com.bumptech.glide.Glide
import io.reactivex.subjects.Subject
import podcast.list.PodcastAdapterClick

/**
 * Podcast card that renders a [ListItem.PodcastItem].
 */
class PodcastCardView(context: Context,
                           private val clicks: Subject<PodcastAdapterClick>) : MaterialCardView(context) {

    /**
     * These view fields stay null until findViews runs during construction, and every later access
     * dereferences them with !!.
     */
    private var constraintLayout: ConstraintLayout? = null
    private var separator: View? = null

    // podcast's tag
    private var tag: TextView? = null

    // image of the podcast
    private var image: ImageView? = null

    // podcast headline
    private var headline: TextView? = null

    // short description for the podcast episode
    private var leadText: TextView? = null

    private var flag: TextView? = null

    // shows duration of the podcast
    private var duration: TextView? = null

    // button showing the play or pause action
    private var mediaButton: Button? = null

    // date and time of the podcast
    private var timestamp: TextView? = null

    /**
     * Both icons are loaded once per card and reused on every bind.
     */
    private var playIcon: Drawable? = null
    private var pauseIcon: Drawable? = null
    /**
     * Set in setupTeaserSize and used by loadImage as the colour shown while an image loads.
     */
    private var placeholder: Drawable? = null

    /**
     * Last bound item; the click handlers read it with !!, so a click before the first bind
     * throws.
     */
    private var viewModel: ListItem.PodcastItem? = null

    init {
        init(context)
    }

    private fun findViews() {
        constraintLayout = findViewById(IdResources.podcast_constraint_layout)
        headline = findViewById(IdResources.podcast_headline)
        leadText = findViewById(IdResources.podcast_lead_text)
        tag = findViewById(IdResources.podcast_tag)
        image = findViewById(IdResources.podcast_image)
        flag = findViewById(IdResources.podcast_flag)
        duration = findViewById(IdResources.podcast_duration)
        separator = findViewById(IdResources.podcast_separator)
        timestamp = findViewById(IdResources.podcast_timestamp)
        mediaButton = findViewById(IdResources.podcast_media_button)
    }

    @CallSuper
    private fun init(context: Context) {
        loadDrawables(context)

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        val smallGap = context.resources.getDimensionPixelSize(DimenIds.trinity_mirror_gap_small)
        val miniGap = context.resources.getDimensionPixelSize(DimenIds.trinity_mirror_gap_mini)

        // The small gap goes on the left and right and the mini gap on the top and bottom.
        layoutParams.setMargins(smallGap, miniGap, smallGap, miniGap)

        setLayoutParams(layoutParams)
        useCompatPadding = true

        // Inflating with this card as the root adds the layout's views as children of the card,
        // which findViews then searches.
        LayoutInflater.from(getContext()).inflate(LayoutIds.podcast_card_constraint_layout, this)
        findViews()
        setupUi(context)
    }

    private fun loadDrawables(context: Context) {
        playIcon = AppCompatResources.getDrawable(getContext(), DrawableIds.ic_play_arrow)
        pauseIcon = AppCompatResources.getDrawable(getContext(), DrawableIds.ic_pause_small)

        // From Lollipop on the icons keep their own colours; only older versions reach the tint
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return
        }

        // SRC_IN keeps the icon's shape and paints it entirely in colorPrimary.
        playIcon!!.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, ColorIds.colorPrimary),
            PorterDuff.Mode.SRC_IN)

        pauseIcon!!.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context,
            ColorIds.colorPrimary), PorterDuff.Mode.SRC_IN)
    }

    private fun setDuration(duration: String?) {
        // A null or empty duration removes the view with GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(duration)) {
            applyGone(this@PodcastCardView.duration)
        } else {
            applyVisible(this@PodcastCardView.duration)
            this@PodcastCardView.duration!!.text = duration
        }
    }

    private fun setFlag(flag: String?) {
        if (TextUtils.isEmpty(flag)) {
            applyGone(this@PodcastCardView.flag)
        } else {
            applyVisible(this@PodcastCardView.flag)
            this@PodcastCardView.flag!!.text = flag
        }
    }

    private fun setHeadline(headline: String?) {
        this@PodcastCardView.headline!!.text = headline
    }

    private fun setLeadText(leadText: String?) {
        // The lead text is always made visible, even when the value is null or empty.
        applyVisible(this@PodcastCardView.leadText)
        this@PodcastCardView.leadText!!.text = leadText
    }

    // status 0 offers the play action, any other status the pause action
    private fun updatePlayButton(mediaStatus: Int) {
        // For example, status 2 goes to the else branch and shows PAUSE with the pause icon on the
        // end side.
        if (mediaStatus == 0) {
            mediaButton!!.text = "PLAY"
            mediaButton!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null, playIcon, null)
        } else {
            mediaButton!!.text = "PAUSE"
            mediaButton!!.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null, pauseIcon, null)
        }
    }

    private fun setTag(tag: String?) {
        // Unlike duration and flag, an empty tag uses INVISIBLE, so the tag keeps its space in the
        // layout.
        if (TextUtils.isEmpty(tag)) {
            applyInvisible(this@PodcastCardView.tag)
        } else {
            applyVisible(this@PodcastCardView.tag)
            this@PodcastCardView.tag!!.text = tag
        }
    }

    /**
     * The card and its media button have separate listeners, so a tap on the button reports a play
     * click instead of a card click.
     */
    private fun setupClickListeners() {
        setOnClickListener(this::onCardClick)
        mediaButton!!.setOnClickListener(this::onPlayClick)
    }

    private fun onCardClick(view: View) {
        clicks.onNext(PodcastAdapterClick.PodcastCardClick(this, viewModel!!))
    }

    private fun onPlayClick(view: View) {
        clicks.onNext(PodcastAdapterClick.PodcastPlayClick(this, viewModel!!))
    }

    /**
     * The headline style, the fixed image height and the placeholder colour are set once here;
     * bind never changes them.
     */
    private fun setupTeaserSize(context: Context) {
        headline!!.setTextAppearance(context, StyleIds.TextAppearance_Subtitle2)

        image!!.layoutParams.height = resources.getDimensionPixelSize(DimenIds.vert_small_teaser_image_height)
        placeholder = ColorDrawable(ContextCompat.getColor(context, ColorIds.colorSurfaceVariant))
    }

    private fun setupTeaserType(context: Context) {
        tag!!.setTextAppearance(context, StyleIds.Text_Body2_Tag)
        constraintLayout!!.setBackgroundColor(Color.TRANSPARENT)
        separator!!.setBackgroundColor(ContextCompat.getColor(context, ColorIds.colorDivider))
    }

    /**
     * The order does not matter among these three steps, but all of them need the views from
     * findViews.
     */
    private fun setupUi(context: Context) {
        setupTeaserSize(context)
        setupTeaserType(context)
        setupClickListeners()
    }

    fun bind(viewModel: ListItem.PodcastItem) {
        // The item is stored first so that later clicks report the item the card now shows; every
        // field is written on each call, so a reused card keeps no values from its previous item.
        this.viewModel = viewModel
        setHeadline(viewModel.headline)
        setLeadText(viewModel.leadText)
        setTag(viewModel.tag)
        loadImage(viewModel.imageUrl)
        setFlag(viewModel.flag)
        setDuration(viewModel.duration)
        timestamp!!.text = viewModel.dateTime
        updatePlayButton(viewModel.mediaStatus)
    }

    fun loadImage(imageUrl: String?) {
        val context = context
        // With no URL, any Glide request on the image is cleared first, so a load started for an
        // earlier item cannot later replace the default icon.
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).clear(image!!)
            image!!.setImageDrawable(ImageFactory.config.podcastsIcon)
            image!!.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.colorSurfaceVariant))
            image!!.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            image!!.setImageDrawable(placeholder)
            image!!.background = null
            image!!.scaleType = ImageView.ScaleType.CENTER_CROP

            // The thumbnail request loads the image at a tenth of its size and shows it until the
            // full image arrives, with the placeholder shown before either.
            val requestBuilder = Glide.with(context)
                .load(imageUrl)
                .thumbnail(0.10f)
                .placeholder(placeholder)

            requestBuilder.into(image!!)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Each helper dereferences its view with !!, so passing a view that findViews did not find
     * throws.
     */
    companion object {
        private fun applyInvisible(view: View?) {
            view!!.visibility = View.INVISIBLE
        }

        private fun applyGone(view: View?) {
            view!!.visibility = View.GONE
        }

        private fun applyVisible(view: View?) {
            view!!.visibility = View.VISIBLE
        }
    }
}
