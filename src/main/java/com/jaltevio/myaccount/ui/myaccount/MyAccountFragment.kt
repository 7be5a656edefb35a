/*
 * Renders the My Account screen: once the view exists it fills in static settings values, wires
 * click handlers, and subscribes to the view model's user-info and dev-mode streams. Each
 * user-info result picks one of three panels (logged in, not verified, logged out), which is
 * inflated on first use, cached in a field, and swapped into binding.container. Most click
 * handlers call one SettingsView navigation method and then one view model method. Subscriptions
 * live in a CompositeDisposable that onDestroyView clears, and the cached panels are dropped there
 * too, so a recreated view starts fresh.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.databinding.FragmentMyAccountBinding
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsActivity
import com.jaltevio.myaccount.ui.profile.MyProfileAccountsView
import app.consent.ConsentManager
import schedulers.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import extensions.ViewUtils
import extensions.viewBinding
import javax.inject.Inject
import sso.UserInfo
import presentation.SettingsView
import com.bumptech.glide.Glide
import util.ResultOptional
import components.HiltFragment as BaseFragment

class MyAccountFragment  : BaseFragment(R.layout.fragment_my_account),
    ConsentManager.ConsentView {

    @Inject lateinit var schedulerProvider: SchedulerProvider
    @Inject lateinit var navigation: SettingsView

    private val binding by viewBinding(FragmentMyAccountBinding::bind)
    private val viewModel by viewModels<MyAccountViewModel>()

    /**
     * Panels cached across user-info emissions; each is inflated at most once per view and nulled
     * in onDestroyView so a new view never reuses panels built for the old container.
     */
    private var loggedView: View? = null
    private var notLoggedView: View? = null
    private var notVerifiedView: View? = null

    /**
     * clear() rather than dispose() is used on this, so the same instance still accepts the new
     * subscriptions made when the view is recreated.
     */
    private val disposables = CompositeDisposable()

    private fun bindClickListeners() {
        binding.accountSection.loginButton.setOnClickListener { onLoginClick(it) }
        binding.accountSection.registerButton.setOnClickListener { onRegisterClick(it) }
        binding.accountSection.notificationsRow.setOnClickListener { onNotificationsToggleClick(it) }
        // Fires for user taps on the switch and for toggle() from the row handler, so both paths
        // reach setNotificationsEnabled.
        binding.accountSection.notificationsSwitch.setOnCheckedChangeListener { _, checked -> onNotificationsChecked(checked) }
        binding.accountSection.accountInfoButton.setOnClickListener { onAccountInfoClick(it) }
        binding.linksSection.termsButton.setOnClickListener { onTermsClick(it) }
        binding.linksSection.policyButton.setOnClickListener { onPolicyClick(it) }
        binding.linksSection.privacyButton.setOnClickListener { onPrivacySettingsClick(it) }
        binding.linksSection.myDataButton.setOnClickListener { onMyDataClick(it) }
        binding.linksSection.helpButton.setOnClickListener { onHelpClick(it) }
        binding.footerSection.contactButton.setOnClickListener { onContactClick(it) }
        // Opens developer options directly; the container is only visible while the dev-mode
        // stream last emitted true.
        binding.devModeContainer.setOnClickListener { startActivity(Intent(requireContext(), DeveloperOptionsActivity::class.java)) }
    }

    private fun bindUserDetails() {
        binding.apply {
            // Read once when the view is bound; later changes to the setting are not observed
            // here.
            val withNotifications = viewModel.isNotificationsEnabled
            accountSection.notificationsSwitch.isChecked = withNotifications
            linksSection.buildNumberText.text = viewModel.buildNumber
            footerSection.appVersionText.text = viewModel.appVersion
        }
    }

    private fun onLoginClick(view: View) {
        navigation.showEmptyState()
        viewModel.onContactSupportClick()
    }

    private fun onRegisterClick(view: View) {
        navigation.navigateBack()
        viewModel.onHelpCentreClick()
    }

    private fun onNotificationsToggleClick(view: View) {
        binding.accountSection.notificationsSwitch.toggle()
    }

    private fun onNotificationsChecked(checked: Boolean) {
        viewModel.setNotificationsEnabled(checked)
    }

    private fun onAccountInfoClick(view: View) {
        navigation.showOfflineBanner()
        viewModel.trackNotificationsSettings()
    }

    private fun onTermsClick(view: View) {
        navigation.hideOfflineBanner()
        viewModel.onTermsOfUseClick()
    }

    private fun onPolicyClick(view: View) {
        navigation.hideEmptyState()
        viewModel.onCookiesClick()
    }

    private fun onPrivacySettingsClick(view: View) {
        navigation.showRetry()
        viewModel.onPrivacyClick()
    }

    private fun onMyDataClick(view: View) {
        navigation.hideRetry()
        viewModel.onChangePasswordClick()
    }

    /**
     * Each tap counts toward DevModeState's tap sequence; with no gap over 500 ms, the 23rd
     * consecutive tap switches dev mode on.
     */
    private fun onHelpClick(view: View) {
        viewModel.onDevModeTap()
    }

    private fun onContactClick(view: View) {
        navigation.showPlaceholder()
        viewModel.onEditProfileClick()
    }

    /**
     * ConsentView callbacks show and hide the pbMyPrivacy progress bar.
     */
    override fun onLoadingFinished() {
        ViewUtils.hide(binding.pbMyPrivacy)
    }

    override fun onLoadingStarted() {
        ViewUtils.show(binding.pbMyPrivacy)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        loggedView = null
        notLoggedView = null
        notVerifiedView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Details are bound before listeners so setting the switch's initial isChecked does not
        // fire onNotificationsChecked and write or track the setting.
        bindUserDetails()
        bindClickListeners()

        // The user-info source is subscribed on the io scheduler, and results are observed on the
        // ui scheduler because onUserInfoLoaded changes views.
        disposables.add(viewModel.userInfoStream.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe {
                onUserInfoLoaded(it)
            }
        )
        // The dev-mode stream is backed by a BehaviorSubject, so its current value is delivered at
        // once on subscribe and visibility is set immediately; later values come from onTap,
        // called from the help button click.
        disposables.add(viewModel.devModeStream.subscribe { onDevModeChanged(it) })
        // Navigation gets the NavController only after the view exists, since findNavController
        // needs the view attached to a navigation host.
        navigation.setNavController(view.findNavController())
    }

    private fun onDevModeChanged(it: Boolean) {
        binding.apply {
            devModeContainer.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * A present value picks logged-in or not-verified by isVerified(); an empty result shows the
     * logged-out panel.
     */
    private fun onUserInfoLoaded(it: ResultOptional<UserInfo>) {
        if(it.hasValue()) {
            val userInfo = it.value()
            if (userInfo.isVerified()) {
                showLoggedIn(userInfo)
            } else {
                showNotVerified(userInfo)
            }
        } else {
            showLoggedOut()
        }
    }

    /**
     * The login button is shown only in this state; both other states set it to GONE.
     */
    private fun showLoggedIn(userInfo: UserInfo) {
        binding.accountSection.loginButton.visibility = View.VISIBLE

        if(loggedView == null) {
            // Inflated with attachToRoot false so the panel can be added after removeAllViews
            // below.
            loggedView =  layoutInflater.inflate(R.layout.myaccount_sso_logged, binding.container, false)
        }
        loggedView?.apply {
            // Listeners and texts are reapplied on every emission; setOnClickListener replaces the
            // previous listener, so repeated emissions add no duplicates.
            findViewById<MaterialButton>(R.id.btnLogout)?.setOnClickListener { onLogoutClick(it) }
            findViewById<TextView>(R.id.tvSsoUser).text = userInfo.name
            findViewById<TextView>(R.id.tvSsoEmail).text = userInfo.email
            findViewById<MyProfileAccountsView>(R.id.llAccountsView).setAccounts(userInfo.accounts)
            val avatarImageView = findViewById<ImageView>(R.id.ivSsoAvatar)
            // An empty avatarUrl shows the default drawable; otherwise Glide loads the URL,
            // circle-cropped, with the same drawable as placeholder.
            if (userInfo.avatarUrl.isNotEmpty()) {
                Glide.with(context)
                    .load(userInfo.avatarUrl)
                    .placeholder(R.drawable.ic_myaccount_default_avatar)
                    .circleCrop()
                    .into(avatarImageView)
            } else {
                avatarImageView.setImageResource(R.drawable.ic_myaccount_default_avatar)
            }
        }
        // Removing first also detaches a cached panel that is already in the container, since
        // adding a view that still has a parent throws.
        binding.container.removeAllViews()
        binding.container.addView(loggedView)
    }

    private fun onLogoutClick(view: View?) {
        viewModel.signOut()
    }

    private fun showLoggedOut() {
        binding.accountSection.loginButton.visibility = View.GONE

        if(notLoggedView == null) {
            notLoggedView =  layoutInflater.inflate(R.layout.myaccount_sso_not_logged, binding.container, false)
        }
        notLoggedView?.findViewById<View>(R.id.btnLoginOrRegister)?.setOnClickListener { onLoginOrRegisterClick(it) }
        binding.container.removeAllViews()
        binding.container.addView(notLoggedView)
    }

    private fun onLoginOrRegisterClick(view: View?) {
        navigation.hidePlaceholder()
        viewModel.onDeleteAccountClick()
    }

    private fun showNotVerified(userInfo: UserInfo) {
        binding.accountSection.loginButton.visibility = View.GONE
        if(notVerifiedView == null) {
            notVerifiedView =  layoutInflater.inflate(R.layout.myaccount_sso_not_verified, binding.container, false)
        }
        notVerifiedView?.apply {
            // The listener is rebuilt on each emission, so it captures the userInfo from the
            // latest not-verified result.
            findViewById<View>(R.id.btnSsoMoreInfo)?.setOnClickListener { onMoreInfoClick(userInfo, it) }
            findViewById<View>(R.id.btnAlreadyVerified)?.setOnClickListener { onAlreadyVerifiedClick(it) }
        }
        binding.container.removeAllViews()
        binding.container.addView(notVerifiedView)
    }

    private fun onMoreInfoClick(userInfo: UserInfo, view: View?) {
        navigation.showToast(userInfo.email)
        viewModel.onSignOutClick()
    }

    private fun onAlreadyVerifiedClick(view: View?) {
        navigation.refresh()
        viewModel.trackAccountSettings()
    }

    companion object {
    }
}
