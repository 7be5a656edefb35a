/*
 * Binds one gallery row: the description text, an optional credit line, and the image loaded by
 * Glide over a placeholder drawable. Because rows are recycled, each bind sets the description's
 * bottom margin to smallMargin plus extraLargeMargin when there is no credit, or back to
 * smallMargin when there is one. Construction wires the image click to the listener using the
 * holder's current adapter position, and registers itemView with the placeholder factory under the
 * class-name TAG.
 */
package com.jaltevio.gallery.list

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.R
import com.jaltevio.domain.model.ImageContentType
import com.bumptech.glide.Glide
import placeholder.PlaceholderFactory
import placeholder.cache.PlaceholderCache
import placeholders.PlaceholderTypes

internal class PhotoViewHolder(
        itemView: View,
        onItemClickListener: GalleryClickListener?,
        private val placeholderFactory: PlaceholderFactory
) : RecyclerView.ViewHolder(itemView) {

    private val galleryImageView: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.image_GalleryImageView)
    }
    private val descriptionTextView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.image_description_TextView)
    }
    private val photoCreditsTextView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.image_credits_TextView)
    }

    /**
     * Each holder has its own cache, and that same cache is passed to every createPlaceholder
     * call.
     */
    private val placeholderCache: PlaceholderCache = PlaceholderCache()
    /**
     * getDimension returns pixels as a float, and toInt truncates the value.
     */
    private val extraLargeMargin: Int = itemView.context.resources.getDimension(R.dimen.viewMarginExtraLarge)
            .toInt()

    private val smallMargin: Int = itemView.context.resources.getDimension(R.dimen.viewMarginSmall)
            .toInt()


    fun bind(item: ImageContentType) {

        descriptionTextView.text = item.description

        // TextUtils.isEmpty treats null and an empty credit the same way, and both hide the credit
        // line.
        if (TextUtils.isEmpty(item.imageCredit)) {
            addExtraBottomMargin()
            photoCreditsTextView.visibility = View.GONE
        } else {
            // The credit text is formatted into the gallery_image_credits string resource.
            val template = photoCreditsTextView.resources
                    .getString(R.string.gallery_image_credits, item.imageCredit)
            resetBottomMargin()
            photoCreditsTextView.visibility = View.VISIBLE
            photoCreditsTextView.text = template
        }

        Glide.with(galleryImageView.context)
                .load(item.imageUrl)
                .placeholder(createPlaceholder(item.width, item.height))
                .dontAnimate()
                .into(galleryImageView)

        // The tag records the URL of the image last bound to this view.
        galleryImageView.tag = item.imageUrl
    }


    /**
     * The extra margin is only added when the current margin equals smallMargin, so repeated binds
     * don't stack. For example, with small 8 and extra 32 the margin becomes 40 once, and later
     * calls see 40 and skip.
     */
    private fun addExtraBottomMargin() {
        val layoutParams = descriptionTextView.layoutParams as ViewGroup.MarginLayoutParams
        val currentBottomMargin = layoutParams.bottomMargin
        if (currentBottomMargin == smallMargin) {
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    currentBottomMargin + extraLargeMargin)
        }
    }

    /**
     * Sets the margin back to smallMargin from any other value, which undoes addExtraBottomMargin
     * on a recycled row.
     */
    private fun resetBottomMargin() {
        val layoutParams = descriptionTextView.layoutParams as ViewGroup.MarginLayoutParams
        val currentBottomMargin = layoutParams.bottomMargin
        if (currentBottomMargin != smallMargin) {
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    smallMargin)
        }
    }

    /**
     * A new placeholder is built on every bind from this item's width and height, together with
     * the holder's TAG and cache.
     */
    private fun createPlaceholder(imageWidth: Int, imageHeight: Int): Drawable {
        return placeholderFactory.create(galleryImageView.context,
                TAG,
                imageWidth,
                imageHeight,
                placeholderCache,
                R.color.colorSurfaceDark,
                PlaceholderTypes.Default,
                0f)
    }

    /**
     * init runs after the property initializers above it, so the margins and the cache are already
     * set, and the lazy views resolve on first use here. bindingAdapterPosition is read when the
     * click happens, not when the listener is installed.
     */
    init {
        if (onItemClickListener != null) {
            galleryImageView.setOnClickListener { v -> onItemClickListener.onItemClick(v, bindingAdapterPosition) }
        }
        placeholderFactory.register(TAG, itemView)
    }
    companion object {
        /**
         * Every holder shares this value, the class's simple name, as its key with the placeholder
         * factory.
         */
        private val TAG = PhotoViewHolder::class.java.simpleName
    }
}
