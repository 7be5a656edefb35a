package authimpl

import analytics.AppComponent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.navigation.NavController
import app.consent.ConsentManager
import auth.AuthController
import auth.AuthNavigatable
import com.bristolpost.R
import com.jaltevio.auth.email.LoginOrRegisterActivity
import com.jaltevio.auth.email.RegisterEmailActivity
import com.jaltevio.myaccount.ui.feedback.FeedbackActivity
import com.jaltevio.myaccount.ui.profile.ProfileActivity
import com.jaltevio.myaccount.ui.termspolicy.PolicyType
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity

/**
 * The My Account screen's navigator: sign-in and registration, the profile, the policy pages, the
 * consent form and feedback. The calls keep the names of SettingsView; each says where it goes.
 */
class AuthViewController(
    private val context: Context,
    private val authNavigatable: AuthNavigatable,
    private val analyticsModule: AppComponent,
    private val cmpManager: ConsentManager
) : AuthController {

    private var navController: NavController? = null

    /** Sign in. */
    override fun showEmptyState() = LoginOrRegisterActivity.launcher.start(context)

    /** Register with email. */
    override fun navigateBack() = RegisterEmailActivity.start(context as Activity)

    /** The signed-in user's profile. */
    override fun showOfflineBanner() = start(Intent(context, ProfileActivity::class.java))

    /** Terms and conditions. */
    override fun hideOfflineBanner() = start(TermsPolicyActivity.createIntent(context, PolicyType.TERMS_AND_CONDITIONS))

    /** Privacy policy. */
    override fun hideEmptyState() = start(TermsPolicyActivity.createIntent(context, PolicyType.PRIVACY_POLICY))

    /** Privacy settings: the consent form. */
    override fun showRetry() = cmpManager.loadForm(true)

    /** My data: the contact page. */
    override fun hideRetry() = start(TermsPolicyActivity.createIntent(context, PolicyType.CONTACT_US))

    /** Contact: the feedback screen. */
    override fun showPlaceholder() = FeedbackActivity.start(context)

    /** Sign in or register, from the signed-out state. */
    override fun hidePlaceholder() = LoginOrRegisterActivity.launcher.start(context)

    /** More about the verification email sent to [message]. */
    override fun showToast(message: String) =
        Toast.makeText(context, context.getString(R.string.trinity_mirror_account_created_text, message), Toast.LENGTH_LONG).show()

    /** Already verified: the My Account page is shown again. */
    override fun refresh() {
        navController?.navigate(R.id.navigationMyAccount)
    }

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }

    private fun start(intent: Intent) = context.startActivity(intent)
}
