/*
 * Shows a bottom-anchored login dialog whose title and reported origin come from an integer code
 * that the companion show() stores in its arguments and that originFor() turns back into an
 * SsoOrigin. The dialog obtains LoginDialogViewModel in onActivityCreated and subscribes to its
 * State stream: Error states show an error over the view, while Success states go to the
 * registered Listener and close the dialog. Button clicks and the terms and privacy links call
 * into the view model. A host activity forwards its activity results through the companion
 * onActivityResult, which finds this dialog by tag and passes the tokens on.
 */
package login

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton

import app.auth.sso.Ids
import app.auth.sso.LayoutIds
import sso.SsoColorRes
import app.auth.sso.SsoDimenRes
import sso.SsoInjection
import app.auth.sso.SsoStyleRes
import app.auth.sso.StringIds

import auth.SsoModule

import ui.ErrorDisplay
import ui.SsoLoading

import util.ActivityUtils
import util.LinkHelper

import logging.Logger

import sso.ApiError
import sso.SsoEvent
import sso.SsoEvent.SsoOrigin
import sso.SsoResult
import sso.UserInfo

class LoginDialogFragment : DialogFragment() {

    /**
     * Holds the state subscription made in onActivityCreated and is disposed in onDestroy, so
     * handleState stops receiving states once the fragment is destroyed.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Set in onActivityCreated; the link lambdas, button lambdas and onLoginResult all read it, so
     * they rely on that call having run first.
     */
    private lateinit var loginDialogViewModel: LoginDialogViewModel
    /**
     * Optional; when it is null, deliverResult drops the result while the dialog still closes.
     */
    private var listener: Listener? = null

    private lateinit var signInButton: Button
    private lateinit var googleButton: Button

    /**
     * Restored from the arguments in createContentView and passed with each success, so the
     * listener learns which entry point opened the dialog.
     */
    private var origin: SsoEvent.SsoOrigin = SsoEvent.SsoOrigin.None

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model and its subject outlive a configuration
        // change; the cast expects the injected provider to return a ViewModelProvider.Factory.
        loginDialogViewModel = ViewModelProvider(
                this,
                SsoInjection.viewModelFactoryProvider.get(requireContext()) as ViewModelProvider.Factory
        )[LoginDialogViewModel::class.java]
        // The view model's subject replays its latest state to each new subscription, so a
        // resubscribed fragment gets the last Error or Success straight away.
        disposables.add(loginDialogViewModel.getStates().subscribe { handleState(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature must be requested before content is added, which is why this happens
        // here ahead of inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return createContentView(inflater, container)
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist by onStart, so gravity, size and animations are applied
        // here on every start.
        applyWindowLayout()
        dialog?.window?.setWindowAnimations(SsoStyleRes.LoginDialogWindowAnimations)
    }

    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val result = inflater.inflate(LayoutIds.login_dialog, container, false)
        // requireArguments throws if no arguments were set, and getInt returns 0 for a missing
        // key, which would give the bookmarks title and origin.
        val type = requireArguments().getInt(LOGIN_DIALOG_TITLE)
        // Set before any button is clickable, so later results carry this origin; a code outside
        // -1..6 throws here.
        origin = originFor(type)
        val title = getTitleForType(type)
        setTitle(result, title)
        val tvRegisterTerms = result.findViewById<TextView>(Ids.tvRegisterTerms)
        val highlightTerms = result.resources.getString(StringIds.legal_highlight_terms)
        val highlightPrivacy = result.resources.getString(StringIds.legal_highlight_privacy)
        tvRegisterTerms.setLinkTextColor(ContextCompat.getColor(requireContext(), SsoColorRes.colorPrimary))
        // Pairs each highlighted phrase with a lambda; the lambdas touch loginDialogViewModel only
        // when invoked, by which time onActivityCreated has set it.
        LinkHelper.linkify(
                tvRegisterTerms,
                highlightTerms to { loginDialogViewModel.openTerms(requireContext()) },
                highlightPrivacy to { loginDialogViewModel.openPrivacy(requireContext()) }
        )
        bindCancelButton(result)
        bindButtons(result)
        return result
    }

    /**
     * Only codes 0..6 have a title. -1 (SsoOrigin.None) and any other value throw
     * IllegalArgumentException, so these codes must stay in step with origin() and originFor().
     */
    private fun getTitleForType(titleRes: Int): String {
        val type = when(titleRes) {
            0 -> getString(StringIds.login_dialog_title_bookmarks)
            1 -> getString(StringIds.login_dialog_title_notifications)
            2 -> getString(StringIds.login_dialog_title_comments)
            3 -> getString(StringIds.login_dialog_title_topics)
            4 -> getString(StringIds.login_dialog_title_authors)
            5 -> getString(StringIds.login_dialog_title_my_account)
            6 -> getString(StringIds.login_dialog_title_default)
            else -> throw IllegalArgumentException("unknown title type $titleRes")
        }
        return type
    }

    /**
     * Commits with state loss allowed so that showing after onSaveInstanceState does not throw; an
     * IllegalStateException that still escapes is logged and the dialog is just not added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.log("Ignore... better loose the dialog then crash the app")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Dismisses in every case; only requestCode 200 with resultCode 2 goes on to save tokens and
     * fetch user info, and any other pair only closes the dialog.
     */
    fun onLoginResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        dismissAllowingStateLoss()
        if (requestCode == 200 && resultCode == 2)
            loginDialogViewModel.onSsoResult(intent, origin) {
                SsoModule.loginCredentials(requireActivity())
            }
    }

    private fun hideLoading() {
        SsoLoading.hide()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun handleState(state: LoginDialogViewModel.State) {
        // Skip states that arrive once the host activity is gone
        if (ActivityUtils.isFinishing(activity)) return
        when(state) {
            is LoginDialogViewModel.State.Error -> {
                hideLoading()
                showError(state.error)
            }
            is LoginDialogViewModel.State.Success -> {
                hideLoading()
                // A Success state can still hold a failed SsoResult; deliverResult chooses which
                // listener callback receives it.
                deliverResult(state.userInfo)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun deliverResult(result: SsoResult<UserInfo>) {
        listener?.let {
            if (result.isSuccess) {
                it.onSuccess(result, origin)
            } else {
                // The !! assumes a failed result always carries an error; a null error throws
                // here.
                it.onError(result.error!!)
            }
        }
    }

    private fun showError(error: ApiError) {
        ErrorDisplay.handleError(
                error,
                requireView(),
                requireActivity()
        )
    }

    private fun setTitle(fragmentView: View, title: String) {
        val tvTitle = fragmentView.findViewById<AppCompatTextView>(Ids.login_dialog_title)
        tvTitle.text = title
    }

    private fun bindCancelButton(fragmentView: View) {
        val cancel = fragmentView.findViewById<AppCompatImageView>(Ids.login_dialog_cancel_button)
        cancel.setOnClickListener { dismiss() }
    }

    private fun applyWindowLayout() {
        dialog?.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            val minWidth = resources.getDimensionPixelSize(SsoDimenRes.login_dialog_min_width)
            // A zero dimension makes the dialog span the full width; any other value fixes the
            // width in pixels, so 400 gives a 400 px wide dialog anchored to the bottom.
            if (minWidth == 0) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            } else {
                window.setLayout(minWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    private fun bindButtons(fragmentView: View) {
        val signIn = fragmentView.findViewById<MaterialButton>(Ids.login_dialog_signin_button)
        signIn.setOnClickListener { startCredentialsLogin() }
        signInButton = signIn

        val google = fragmentView.findViewById<MaterialButton>(Ids.login_dialog_google_button)
        google.setOnClickListener { startGoogleLogin() }
        googleButton = google
    }

    /**
     * Passes a lambda rather than credentials, so SsoModule.loginCredentials runs only after the
     * view model's provider lookup succeeds.
     */
    private fun startGoogleLogin() {
        loginDialogViewModel.loginWithCredentials {
            SsoModule.loginCredentials(requireActivity())
        }
    }

    private fun startCredentialsLogin() {
        loginDialogViewModel.requestUserInfo()
        // Stays open until the user info arrives as a State, which then closes the dialog.
    }

    interface Listener {
        fun onSuccess(result: SsoResult<UserInfo>, origin: SsoEvent.SsoOrigin)
        fun onError(error: ApiError)
    }

    companion object {

        /**
         * Stores the origin as an int in the arguments so it survives recreation, then adds the
         * dialog under the fixed tag that onActivityResult looks up. Passing SsoOrigin.None stores
         * -1, which makes createContentView throw when the view is built.
         */
        fun show(
            ssoEventOrigin: SsoEvent.SsoOrigin,
            fragmentManager: FragmentManager
        ): LoginDialogFragment {
            val loginFragment = LoginDialogFragment().also {
                it.arguments = Bundle().also { args ->
                    args.putInt(LOGIN_DIALOG_TITLE, origin(ssoEventOrigin))
                }
            }
            loginFragment.show(fragmentManager, LOGIN_FRAGMENT_TAG)
            return loginFragment
        }

        /**
         * The when has no else, so it must cover every SsoOrigin; a new origin will not compile
         * here until it is given a code.
         */
        private fun origin(ssoOrigin: SsoEvent.SsoOrigin): Int {
            val origin = when (ssoOrigin) {
                SsoOrigin.None -> -1
                SsoOrigin.Bookmarks -> 0
                SsoOrigin.Notifications -> 1
                SsoOrigin.Comments -> 2
                SsoOrigin.Topics -> 3
                SsoOrigin.Authors -> 4
                SsoOrigin.MyAccount -> 5
                SsoOrigin.Default -> 6
            }
            return origin
        }

        /**
         * For example, code 3 gives Topics and, through getTitleForType, the topics title, while 7
         * throws.
         */
        private fun originFor(originInt: Int): SsoOrigin {
            val origin = when (originInt) {
                -1 -> SsoOrigin.None
                0 -> SsoOrigin.Bookmarks
                1 -> SsoOrigin.Notifications
                2 -> SsoOrigin.Comments
                3 -> SsoOrigin.Topics
                4 -> SsoOrigin.Authors
                5 -> SsoOrigin.MyAccount
                6 -> SsoOrigin.Default
                else -> throw IllegalArgumentException("unknown origin: $originInt")
            }
            return origin
        }

        /**
         * Does nothing if no LoginDialogFragment is attached under the tag, for example after
         * show() logged and skipped it.
         */
        fun onActivityResult(fragmentManager: FragmentManager, requestCode: Int, resultCode: Int, intent: Intent?) {
            (fragmentManager.findFragmentByTag(LOGIN_FRAGMENT_TAG) as? LoginDialogFragment)
                    ?.onLoginResult(requestCode, resultCode, intent)
        }

        /**
         * The tag is shared by show() and onActivityResult; the title key names the argument that
         * holds the origin code.
         */
        private const val LOGIN_FRAGMENT_TAG = "LoginDialogFragment"
        private const val LOGIN_DIALOG_TITLE = "LoginDialogTitle"
    }
}
