/*
 * Keeps its own list of gallery images and binds each one to a PhotoViewHolder of a single view
 * type. Every holder it creates receives the same click listener and placeholder factory.
 */
package com.jaltevio.gallery.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.R
import com.jaltevio.domain.model.ImageContentType
import placeholder.PlaceholderFactory
import java.util.ArrayDeque

internal class PhotoGalleryAdapter(
    private val galleryClickListener: GalleryClickListener,
    private val placeholderFactory: PlaceholderFactory
) : RecyclerView.Adapter<PhotoViewHolder>() {

    private val items: MutableList<ImageContentType> = ArrayList()

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        // getItemViewType always returns RENDER_ENTRY, so the exception below is only reached if
        // that method starts returning other types.
        if (viewType == RENDER_ENTRY) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_photo_gallery, parent, false)
            return PhotoViewHolder(view, galleryClickListener, placeholderFactory)
        }
        throw IllegalArgumentException("Unknown viewType: $viewType")
    }

    override fun getItemViewType(position: Int): Int {
        return RENDER_ENTRY
    }

    /**
     * Replaces the whole list by copying the deque in iteration order, then notifyDataSetChanged
     * rebinds every row. An empty deque leaves an empty list.
     */
    fun setItems(galleryItems: ArrayDeque<ImageContentType>) {
        if (items.isNotEmpty()) {
            items.clear()
        }
        items += galleryItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        // The only view type this adapter renders
        private const val RENDER_ENTRY = 1
    }
}
