/*
 * Binds the four feedback buttons to the view model. Two buttons compose emails and two toggle the
 * consent dialog and record analytics. navigation is not set here and must be assigned before a
 * support or report click, or reading it throws.
 */
package com.jaltevio.myaccount.ui.feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ids.LayoutResources
import com.jaltevio.myaccount.databinding.FragmentFeedbackBinding
import extensions.viewBinding
import components.HiltFragment as BaseFragment
import presentation.ConsentView

class FeedbackFragment : BaseFragment(LayoutResources.fragment_feedback) {

    private val viewModel: FeedbackViewModel by viewModels()

    private val binding: FragmentFeedbackBinding by viewBinding(FragmentFeedbackBinding::bind)

    /**
     * Must be assigned before onSupportClick or onReportClick runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigation: ConsentView

    companion object FragmentCompanion

    private fun bindListeners() {
        binding.support.btnSupport.setOnClickListener { v -> onSupportClick(v) }
        binding.commenting.btnEmail.setOnClickListener { v -> onEmailClick(v) }
        binding.commenting.btnReport.setOnClickListener { v -> onReportClick(v) }
        binding.appFeedback.btnEmail.setOnClickListener { v -> onGeneralFeedbackClick(v) }
    }

    private fun onSupportClick(view: View) {
        // Shows the dialog first, then schedules the analytics event.
        navigation.showConsentDialog()
        viewModel.trackSupportClicked()
    }

    private fun onEmailClick(view: View) {
        // requireContext is safe here because click listeners fire only while the fragment is
        // attached.
        viewModel.sendCommenting(requireContext())
    }

    private fun onReportClick(view: View) {
        navigation.hideConsentDialog()
        viewModel.trackReportClicked()
    }

    private fun onGeneralFeedbackClick(view: View) {
        viewModel.sendFeedback(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are bound here because the binding reads the created view.
        bindListeners()
    }

}
