/*
 * Shows a nickname field whose save button runs save without closing the dialog. save chains an
 * availability check, the nickname update and a profile fetch, stops at the first failed result,
 * then dismisses or shows that failure's message on the field. show keeps one prompt per fragment
 * manager.
 */
package ssoprompt

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.di.auth.AuthDependencies
import injection.ComponentProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import res.R
import sso.SsoResult

/**
 * Asks a signed-in reader without a nickname (needed to comment) for one: a taken nickname shows
 * the sign-in service's error; a free one is set on the account and the stored profile refreshed.
 */
class SsoDialog : DialogFragment() {

    /**
     * Cleared in onDestroy, so a pending save no longer reaches this dialog.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply { setHint(R.string.sso_prompt_nickname_hint) }
        // AlertDialog's own button handling dismisses it after any tap, so save's listener
        // replaces it once the dialog shows (getButton finds no button earlier), which keeps it
        // open while saving and on error.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sso_prompt_title)
            .setMessage(R.string.sso_prompt_message)
            .setView(input)
            .setPositiveButton(R.string.sso_prompt_save, null)
            .setNegativeButton(R.string.sso_prompt_not_now, null)
            .create()
            .apply { setOnShowListener { getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { save(input) } } }
    }

    private fun save(input: EditText) {
        val dependencies = ComponentProvider.get(requireActivity(), AuthDependencies::class.java)
        val repository = dependencies.ssoRepository
        val nickname = input.text.toString().trim()
        val token = repository.getSsoToken()
        // A failed result is passed on by Observable.just, skipping the later calls: a taken
        // nickname runs neither setNickname nor fetchUserInfo, and its error message lands on the
        // field.
        disposables.add(repository.isNicknameAvailable(nickname)
            .flatMap { if (it.isSuccess) repository.setNickname(token, nickname) else Observable.just(it) }
            .flatMap<SsoResult<*>> { if (it.isSuccess) repository.fetchUserInfo(token).toObservable() else Observable.just(it) }
            .compose(dependencies.schedulerProvider.observableSchedulers<SsoResult<*>>())
            .subscribe { if (it.isSuccess) dismiss() else input.error = it.error?.message })
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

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
