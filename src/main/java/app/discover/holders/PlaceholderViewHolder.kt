/*
 * Holds the given view for RecyclerView and binds no data to it.
 */
package app.discover.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
