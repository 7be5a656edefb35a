package com.jaltevio.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bristolpost.R

/**
 * The full-screen error of a screen whose content did not load, with a retry button. Its state
 * is a number: -1 hides it, 1 shows the no-connection error.
 */
class GeneralErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnRefreshListener {
        fun onRetry()
    }

    private var listener: OnRefreshListener? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.general_error_view, this)
        findViewById<Button>(R.id.general_error_retry).setOnClickListener { listener?.onRetry() }
        visibility = View.GONE
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    fun setErrorState(state: Int) {
        if (state == STATE_NONE) {
            visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.general_error_message).setText(R.string.general_error_no_connection)
            visibility = View.VISIBLE
        }
    }

    private companion object {
        const val STATE_NONE = -1
    }
}
