package com.jaltevio.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bristolpost.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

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

    private val retryClickSubject = PublishSubject.create<Unit>()

    /** Each click on the retry button. */
    val retryClicks: Observable<Unit>
        get() = retryClickSubject

    init {
        orientation = VERTICAL
        inflate(context, R.layout.general_error_view, this)
        findViewById<Button>(R.id.general_error_retry).setOnClickListener {
            listener?.onRetry()
            retryClickSubject.onNext(Unit)
        }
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
            findViewById<Button>(R.id.general_error_retry).visibility = View.VISIBLE
            visibility = View.VISIBLE
        }
    }

    /**
     * -1 hides the view; 0 shows the loading message, 1 the no-connection error and any other
     * state the unknown error.
     */
    fun setState(state: Int) {
        val message = when (state) {
            STATE_NONE -> null
            STATE_LOADING -> R.string.general_error_loading
            STATE_NO_CONNECTION -> R.string.general_error_no_connection
            else -> R.string.general_error_unknown
        }
        if (message == null) {
            visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.general_error_message).setText(message)
            findViewById<Button>(R.id.general_error_retry).visibility = if (state == STATE_LOADING) View.GONE else View.VISIBLE
            visibility = View.VISIBLE
        }
    }

    private companion object {
        const val STATE_NONE = -1
        const val STATE_LOADING = 0
        const val STATE_NO_CONNECTION = 1
    }
}
