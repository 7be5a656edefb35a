/*
 * RecyclerView adapter showing saved entries, with url and title taken from two parallel lists by
 * position. Each bound row gets the adapter's listener, so taps and deletes are reported to it
 * with the text the row shows.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemUrlBinding

class HistoryAdapter(
    dataSet: List<String>,
    dataLabelSet: List<String>,
) :
    RecyclerView.Adapter<UrlViewHolder>() {

    interface UrlClickListener {
        fun onUrlSelected(url: String, title: String)

        fun onUrlDeleted(url: String, title: String)
    }

    private var listener: UrlClickListener? = null

    private var urlTitles: List<String> = dataLabelSet

    /**
     * Its size sets the item count, so urlTitles must have at least as many entries or binding
     * throws.
     */
    private var urls: List<String> = dataSet

    override fun onBindViewHolder(holder: UrlViewHolder, position: Int) {
        holder.setTitle(urlTitles[position])
        holder.setUrl(urls[position])
        // A holder is only given a listener if one was set before it was bound. Setting one later
        // reaches rows only when they are bound again.
        listener?.let {
            holder.setListener(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UrlViewHolder {
        val binding = ItemUrlBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

        return UrlViewHolder(binding)
    }

    fun updateData(dataset: List<String>, datalableset: List<String>) {
        this.urls = dataset
        this.urlTitles = datalableset
        // Redraws every row, since the new lists may differ at any position.
        this.notifyDataSetChanged()
    }

    override fun getItemCount() = urls.size

    fun setListener(listener: UrlClickListener) {
        this.listener = listener
    }
}
