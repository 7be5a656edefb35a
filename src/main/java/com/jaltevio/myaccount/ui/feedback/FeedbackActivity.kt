/*
 * Hosts the feedback layout through view binding and installs its toolbar as the action bar, with
 * the navigation icon acting as back.
 */
package com.jaltevio.myaccount.ui.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.android.applyTitle
import com.jaltevio.myaccount.databinding.FeedbackActivityBinding
import components.HiltActivity as FeedbackBaseActivity

class FeedbackActivity : FeedbackBaseActivity() {

    /**
     * Read only from onCreate and setupToolbar on the main thread, so the lazy value skips
     * locking; the first read inflates the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FeedbackActivityBinding.inflate(layoutInflater)
    }

    companion object Launcher {
        fun start(context: Context) {
            Intent(context, FeedbackActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }

    private fun navigateBack(view: View) {
        onBackPressed()
    }

    private fun setupToolbar() {
        // Passes the toolbar's existing title back through applyTitle, so the title text comes
        // from the layout.
        binding.tbFeedback.applyTitle(this, binding.tbFeedback.title.toString())
        setSupportActionBar(binding.tbFeedback)
        binding.tbFeedback.setNavigationOnClickListener { navigateBack(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
    }

}
