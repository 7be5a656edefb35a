/*
 * Shows the signed-in user's profile, fetched once through the injected AuthService. onCreate
 * inflates the layout, sets up the toolbar, header elevation and click listeners, then subscribes
 * to getUserInfo. On success, bindUser fills the ProfileEntry rows, the accounts row and the
 * avatar; on an API failure, a message goes into the first-name row, and thrown errors are only
 * logged. The one subscription is kept in disposable and disposed in onDestroy. The email button
 * builds a support mail from the values the entries show at that moment.
 */
package com.jaltevio.myaccount.ui.profile

import sso.ApiError
import sso.SsoResult
import sso.UserInfo
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import auth.AuthService
import app.auth.sso.SsoConfig
import resources.ColorResources
import app.ids.DimenResources
import resources.DrawableResources
import app.ids.LayoutResources
import resources.StringResources
import app.ids.ViewIds
import app.login.ImageLoader
import app.login.ThemeUtils
import com.google.android.material.elevation.ElevationOverlayProvider
import io.reactivex.disposables.Disposable
import com.jaltevio.auth.email.BaseActivity
import errors.ExceptionLogger
import io.reactivex.Single
import logging.Logger
import presentation.LoginView
import java.util.Locale
import javax.inject.Inject

class ProfileActivity : BaseActivity() {
    @Inject lateinit var ssoRepository: AuthService
    @Inject lateinit var authNavigator: LoginView
    @Inject lateinit var sessionStore: SsoConfig
    @Inject lateinit var imageLoader: ImageLoader

    /**
     * Views are found lazily on first use, so none may be touched before setContentView in
     * onCreate.
     */
    private val toolbar by lazy { findViewById<Toolbar>(ViewIds.trinity_mirror_profile_toolbar) }

    private val nestedScrollView by lazy { findViewById<NestedScrollView>(ViewIds.trinity_mirror_profile_nested_scroll_view) }

    private val avatarContainer by lazy { findViewById<CoordinatorLayout>(ViewIds.trinity_mirror_profile_avatar_container) }
    private val avatar by lazy { findViewById<ImageView>(ViewIds.trinity_mirror_profile_avatar) }

    private val accountsView by lazy { findViewById<MyProfileAccountsView>(ViewIds.trinity_mirror_profile_accounts) }

    private val usernameEntry by lazy { findViewById<ProfileEntry>(ViewIds.trinity_mirror_profile_username) }
    private val firstNameEntry by lazy { findViewById<ProfileEntry>(ViewIds.trinity_mirror_profile_first_name) }
    private val lastNameEntry by lazy { findViewById<ProfileEntry>(ViewIds.trinity_mirror_profile_last_name) }
    private val emailEntry by lazy { findViewById<ProfileEntry>(ViewIds.trinity_mirror_profile_email) }
    private val passwordEntry by lazy { findViewById<ProfileEntry>(ViewIds.trinity_mirror_profile_password) }

    private val emailUsButton by lazy { findViewById<Button>(ViewIds.trinity_mirror_profile_button_email_us) }

    /**
     * Null until onCreate subscribes; kept so onDestroy can cancel the request.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.jaltevio_sso_activity_profile)

        setUpScreen()

        // Subscribes only after setUpScreen, so the views are configured before any result is
        // bound. Failures wrapped in SsoResult reach handleUserResult, while thrown errors go to
        // logError.
        disposable = observeUserState().subscribe({ handleUserResult(it) }, { logError(it) })
    }

    override fun onDestroy() {
        // Disposing stops a late result from binding views of a destroyed activity.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun setUpScreen() {
        // setUpToolbar runs before bindListeners, so the navigation click listener is set after
        // setSupportActionBar and is the one that stays in effect.
        setUpToolbar()
        applyHeaderElevation()
        bindListeners()
    }

    private fun bindListeners() {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        emailUsButton.setOnClickListener { launchEmailChooser() }
        passwordEntry.setOnResetClickListener { requestPasswordReset() }
    }

    /**
     * Leaves the header flat unless the scroll view is inset on both sides.
     */
    private fun applyHeaderElevation() {
        // Only apply elevation to the header when it has side margins.
        if (!hasSideMargins()) return

        if (ThemeUtils.isDarkMode(this)) {
            // In dark mode, Material themes raise the surfaces by applying a translucent
            // overlay to indicate elevation. In order to set this overlay as the background
            // on the header view, we first need to calculate it. This can be done using the
            // `compositeOverlayWithThemeSurfaceColorIfNeeded` function of
            // `ElevationOverlayProvider`.
            val elevation = dpToPx(BRAND_HEADER_ELEVATION)
            val elevationOverlayProvider = ElevationOverlayProvider(this)
            val elevationOverlayComposite = elevationOverlayProvider
                .compositeOverlayWithThemeSurfaceColorIfNeeded(elevation)
            // The overlay colour replaces the plain surface background, so dark mode shows
            // elevation through tint rather than through a shadow.
            nestedScrollView.setBackgroundColor(elevationOverlayComposite)
        } else {
            // In normal (light) mode, this works exactly like setting the background and
            // the elevation in XML.
            nestedScrollView.setBackgroundColor(ThemeUtils.resolveColorAttr(this, ColorResources.colorSurface))
            nestedScrollView.elevation = dpToPx(BRAND_HEADER_ELEVATION)
        }
    }

    private fun setUpToolbar() {
        toolbar.title = ""
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar; the up icon it
        // enables is wired to onBackPressed in bindListeners.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        ThemeUtils.tintToolbar(toolbar)
    }

    private fun observeUserState(): Single<SsoResult<UserInfo>> {
        return ssoRepository.getUserInfo()
    }

    private fun hasSideMargins(): Boolean {
        // Assumes the scroll view's parent is a CoordinatorLayout, otherwise the cast throws.
        val marginParams = nestedScrollView.layoutParams as CoordinatorLayout.LayoutParams

        // A margin on one side only counts as no side margins.
        return marginParams.marginStart > 0 && marginParams.marginEnd > 0
    }

    private fun launchEmailChooser() {
        val chooserTitle = getString(StringResources.trinity_mirror_profile_email_chooser_title)
        val address = getString(StringResources.trinity_mirror_profile_email_mailto)

        val emailTarget = "mailto:$address"
        // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mailto, and
        // createChooser lets the user pick one each time.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(emailTarget))

        val emailSubject = getString(StringResources.trinity_mirror_profile_email_subject)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)

        val emailBody = buildEmailBody()
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)

        val resultIntent = Intent.createChooser(emailIntent, chooserTitle)
        startActivity(resultIntent)
    }

    private fun requestPasswordReset() {
        authNavigator.showErrorMessage(emailEntry.getFieldValue().toString())
    }

    private fun logError(throwable: Throwable) {
        ExceptionLogger.log(throwable)
    }

    private fun handleUserResult(userResult: SsoResult<UserInfo>) {
        // Success is expected to carry data and failure an error, otherwise the !! throws.
        if (userResult.isSuccess) {
            bindUser(userResult.data!!)
        } else {
            showLoadError(userResult.error!!)
        }
    }

    private fun showLoadError(error: ApiError) {
        Logger.log("onError: ${error.message}")
        // Only the first-name row shows the failure; the other rows stay unbound.
        firstNameEntry.bindPlain("Could not load user info.", "Unexpected error")
    }

    private fun bindUser(userInfo: UserInfo) {
        // Username and email use the icon layout, the names use the plain layout, and the password
        // row shows only a label plus the reset button.
        usernameEntry.bindField(DrawableResources.ic_profile_field_account, userInfo.username, "User Name")
        firstNameEntry.bindPlain(userInfo.firstName, "First Name")
        lastNameEntry.bindPlain(userInfo.lastName, "Last Name")
        emailEntry.bindField(DrawableResources.ic_profile_field_mail, userInfo.email, "E-Mail")
        // The word passed as the value is a label, not the user's password; this state hides the
        // description.
        passwordEntry.showResetButton(DrawableResources.ic_profile_field_password, "Password")

        accountsView.setAccounts(userInfo.accounts)

        val avatarUrl = userInfo.avatarUrl
        loadAvatar(avatarUrl)
    }

    private fun loadAvatar(avatarUrl: String?) {
        // With no URL, the layout's avatar view is replaced by a default-drawable view; otherwise
        // the image loader fills the existing avatar view.
        if (avatarUrl.isNullOrEmpty()) {
            val emptyAvatarView = createDefaultAvatarView()
            emptyAvatarView.setImageResource(DrawableResources.ic_profile_default_avatar)

            val layoutParams = createDefaultAvatarParams()
            replaceAvatarView(emptyAvatarView, layoutParams)
        } else {
            imageLoader.loadImage(avatarUrl, -1, avatar)
        }
    }

    private fun replaceAvatarView(
        emptyAvatarView: ImageView,
        layoutParams: CoordinatorLayout.LayoutParams
    ) {
        avatarContainer.removeView(avatar)
        // Index 0 makes the new view the container's first child, so it is drawn beneath later
        // children.
        avatarContainer.addView(emptyAvatarView, 0, layoutParams)

        (accountsView.layoutParams as CoordinatorLayout.LayoutParams).apply {
            // Re-anchors the accounts row to the default avatar's id at its bottom centre; that id
            // is set in createDefaultAvatarView, which runs first.
            anchorId = ViewIds.trinity_mirror_profile_default_avatar
            anchorGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
    }

    private fun createDefaultAvatarView(): ImageView {
        return AppCompatImageView(this).also {
            it.id = ViewIds.trinity_mirror_profile_default_avatar
            it.fitsSystemWindows = true
        }
    }

    private fun createDefaultAvatarParams(): CoordinatorLayout.LayoutParams {
        // One dimension gives both width and height, and gravity centres the view in the
        // container.
        val avatarSize = resources.getDimensionPixelSize(DimenResources.trinity_mirror_profile_default_avatar_size)

        return CoordinatorLayout.LayoutParams(avatarSize, avatarSize).also {
            it.gravity = Gravity.CENTER
        }
    }

    /**
     * Joins three resource lines with a blank line between each. The second line is a format
     * string filled with the four displayed values, so sending before the user has loaded uses
     * whatever the entries hold then.
     */
    private fun buildEmailBody(): String {
        val emailBody1 = getString(StringResources.trinity_mirror_profile_email_body_line_1)
        val emailBody2 = getString(StringResources.trinity_mirror_profile_email_body_line_2,
            usernameEntry.getFieldValue(),
            firstNameEntry.getFieldValue(),
            lastNameEntry.getFieldValue(),
            emailEntry.getFieldValue()
        )
        val emailBody3 = getString(StringResources.trinity_mirror_profile_email_body_line_3)

        // With only %s arguments, the locale leaves the strings unchanged.
        val locale = Locale.UK
        return String.format(locale, "%s\n\n%s\n\n%s", emailBody1, emailBody2, emailBody3)
    }

    /**
     * Scales by the display density, e.g. 8dp at density 2.0 gives 16f pixels.
     */
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    companion object {
        /**
         * In dp; converted with dpToPx before use.
         */
        private const val BRAND_HEADER_ELEVATION = 8f
    }
}
