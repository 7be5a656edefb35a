/*
 * Shows a text message in a dialog pinned to the bottom of the screen, with a close button that
 * dismisses it. newInstance stores the message in the fragment arguments. onCreateView removes the
 * title bar, inflates the layout and binds the message and close click. onStart then sets the
 * window's gravity, size and animations after super.onStart(). show logs any exception from
 * showing instead of letting it propagate.
 */
package app.dalrarel

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.auth.sso.Ids
import app.auth.sso.LayoutIds
import app.auth.sso.SsoDimenRes
import app.auth.sso.SsoStyleRes
import logging.Logger

class NoticeCentreDialog : DialogFragment() {

    private fun bindMessage(view: View) {
        val message = view.findViewById<AppCompatTextView>(Ids.sso_notice_centre_main_text)
        // A missing arguments bundle or key gives null, which leaves the text empty.
        message.text = arguments?.getString(ARG_MESSAGE)
    }

    private fun bindCloseButton(view: View) {
        view.findViewById<View>(Ids.sso_notice_centre_close_button).setOnClickListener { dismiss() }
    }

    private fun applyWindowLayout() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            val width = resources.getDimensionPixelSize(SsoDimenRes.sso_notice_centre_min_width)
            // A dimension that resolves to 0 px falls back to full width; a value such as 360 px
            // is used as is, and height always wraps the content.
            val finalWidth = if (width == 0) WindowManager.LayoutParams.MATCH_PARENT else width
            setLayout(finalWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            Logger.log("Ignore... better loose the dialog then crash the app [$e]")
        }
    }

    companion object {
        fun newInstance(noticeMessage: String): NoticeCentreDialog {
            return NoticeCentreDialog().apply {
                val args = Bundle()
                args.putString(ARG_MESSAGE, noticeMessage)
                arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.apply {
            // This runs before the content view is inflated, because window features have to be
            // requested before content is set.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return createContentView(inflater, container)
    }

    override fun onStart() {
        super.onStart()
        applyWindowLayout()
        dialog?.window?.setWindowAnimations(SsoStyleRes.NoticeCentreWindowAnimations)
    }

    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.jaltevio_sso_notice_centre, container, false).apply {
            bindMessage(this)
            bindCloseButton(this)
        }
    }
}

/**
 * Bundle key shared by newInstance and bindMessage; changing it in only one of them loses the
 * message.
 */
private const val ARG_MESSAGE = "SsoMessage"
