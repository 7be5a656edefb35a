package ssoprompt

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import login.LoginDialogFragment
import res.R
import sso.SsoEvent

/**
 * Invites the reader to sign in; accepting opens the sign-in dialog.
 */
class SsoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sso_prompt_title)
            .setMessage(R.string.sso_prompt_message)
            .setPositiveButton(R.string.sso_prompt_sign_in) { _, _ ->
                LoginDialogFragment.show(SsoEvent.SsoOrigin.Default, parentFragmentManager)
            }
            .setNegativeButton(R.string.sso_prompt_not_now, null)
            .create()

    companion object {
        private const val TAG = "SsoDialog"

        /**
         * Shows the prompt unless it is already showing.
         */
        fun show(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                SsoDialog().show(fragmentManager, TAG)
            }
        }
    }
}
