/*
 * Row view for one saved entry. Its tap and delete buttons report the url and title the row is
 * currently showing to the listener set by the adapter.
 */
package com.jaltevio.myaccount.ui.devoptions

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemUrlBinding

class UrlViewHolder(private val binding: ItemUrlBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The click lambdas read listener only when a click happens, so they use whichever listener
     * was set last, even though this block runs before the listener property is initialized.
     */
    init {
        // Define click listener for the ViewHolder's View.
        itemView.setOnClickListener {
            listener?.onUrlSelected(
                getUrl(),
                title,
            )
        }
        binding.deleteButton.setOnClickListener {
            listener?.onUrlDeleted(
                getUrl(),
                title,
            )
        }
    }

    private var listener: HistoryAdapter.UrlClickListener? = null

    /**
     * Read back from the view, so it reflects whatever the last setTitle bound to this recycled
     * row.
     */
    private val title: String
        get() = binding.titleText.text.toString()

    fun getUrl(): String = binding.urlText.text.toString()

    fun setListener(listener: HistoryAdapter.UrlClickListener) {
        this.listener = listener
    }

    fun setUrl(url: String) {
        binding.urlText.text = url
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }
}
