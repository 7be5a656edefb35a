package com.jaltevio.article.view.bottomtoolbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.TooltipCompat
import common.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * The article screen's bottom toolbar: one button per item (share, bookmark, text size,
 * comments); clicks gives the id of each item clicked to its newest subscriber alone, as a click
 * listener set anew would.
 */
class BottomToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * One toolbar item: its id, icon and label.
     */
    class Item(val id: Int, val iconRes: Int, val label: String)

    private var clickEmitter: ObservableEmitter<Int>? = null

    val clicks: Observable<Int>
        get() = Observable.create { emitter ->
            clickEmitter = emitter
            emitter.setCancellable { if (clickEmitter === emitter) clickEmitter = null }
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Replaces the buttons with one per item; title describes the article the items act on.
     */
    fun setItems(items: List<Item>, title: String) {
        removeAllViews()
        contentDescription = title
        for (item in items) {
            val button = ImageButton(context).apply {
                id = item.id
                setImageResource(item.iconRes)
                contentDescription = item.label
                setOnClickListener { clickEmitter?.onNext(item.id) }
            }
            TooltipCompat.setTooltipText(button, item.label)
            addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    object Configurator {

        fun createItems(context: Context, title: String): List<Item> = listOf(
            Item(R.id.article_detail_bottom_toolbar_share, R.drawable.ic_share, context.getString(R.string.article_bottom_toolbar_share_tooltip)),
            Item(R.id.article_detail_bottom_toolbar_bookmarks, R.drawable.ic_bookmark, context.getString(R.string.article_bottom_toolbar_bookmark_tooltip)),
            Item(R.id.article_detail_bottom_toolbar_text_resize, R.drawable.ic_text_size, context.getString(R.string.article_bottom_toolbar_text_size_tooltip)),
            Item(R.id.article_detail_bottom_toolbar_comments, R.drawable.ic_comments, context.getString(R.string.article_bottom_toolbar_comments_tooltip))
        )

        /**
         * Shows or hides the share item.
         */
        fun setVisible(toolbar: BottomToolbarView, show: Boolean) {
            toolbar.findViewById<View>(R.id.article_detail_bottom_toolbar_share)?.visibility =
                if (show) View.VISIBLE else View.GONE
        }

        /**
         * Marks the bookmark item as bookmarked or not.
         */
        fun setBookmarked(toolbar: BottomToolbarView, bookmarked: Boolean) {
            toolbar.findViewById<View>(R.id.article_detail_bottom_toolbar_bookmarks)?.isSelected = bookmarked
        }

        /**
         * Shows or hides the comments item.
         */
        fun setItemSelected(toolbar: BottomToolbarView, selected: Boolean) {
            toolbar.findViewById<View>(R.id.article_detail_bottom_toolbar_comments)?.visibility =
                if (selected) View.VISIBLE else View.GONE
        }
    }
}
