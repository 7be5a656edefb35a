/*
 * Shows the login dialog for each sign-in origin inside a host activity under SignInTestApp and
 * checks the title each origin gets. Dependencies supplies the dialog's view model. The only real
 * parts are built from the SSO config, and the remaining members are left unused.
 */
package login

import android.os.Looper
import android.widget.TextView
import app.auth.R
import app.auth.sso.SsoConfig
import app.di.auth.AuthDependencies
import app.login.SessionManager
import app.social.ErrorMapper
import app.social.SocialProvidersRepository
import auth.SignInHostActivity
import auth.SignInTestApp
import auth.notUsed
import auth.sameThread
import auth.ssoConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sso.SsoEvent.SsoOrigin

@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApp::class)
class LoginDialogFragmentTest {

    /** What the dialog's view model is made with; the titles need none of it to answer. */
    private class Dependencies(config: SsoConfig) : AuthDependencies {
        override val ssoStatus: app.analytics.PlaybackListener = notUsed()
        override val schedulerProvider = sameThread
        override val errorMapper = ErrorMapper(config.context)
        override val authNavigatable: presentation.LoginView = notUsed()
        /**
         * Reading this property throws IllegalStateException through error, so any use of it fails
         * the test.
         */
        override val ssoTokenUtil: SessionManager get() = error("not used")
        override val loginRadius: app.auth.sso.AuthService = notUsed()
        override val loginRadiusConfig = config
        /**
         * The error mapper and the providers repository are real instances built on the same
         * config as loginRadiusConfig.
         */
        override val ssoProvidersRepository = SocialProvidersRepository(config, notUsed())
        override val ssoRepository: auth.AuthService = notUsed()
        override val loginService: authservices.LoginService = notUsed()
    }

    @Test
    fun eachOriginHasItsTitle() {
        val app = RuntimeEnvironment.getApplication() as SignInTestApp
        // The component is set before the activity is built, so it is already in place when the
        // activity and the dialog are created.
        app.component = Dependencies(ssoConfig(app))
        val activity = Robolectric.buildActivity(SignInHostActivity::class.java).setup().get()

        // The origins are mapped in this order, and the expected titles below pair with them by
        // position.
        val titles = listOf(
            SsoOrigin.Bookmarks, SsoOrigin.Notifications, SsoOrigin.Comments,
            SsoOrigin.Topics, SsoOrigin.Authors, SsoOrigin.MyAccount
        ).map { origin ->
            val dialog = LoginDialogFragment.show(origin, activity.supportFragmentManager)
            // Showing the dialog only schedules a fragment transaction. Idling the main looper
            // runs it, so requireView has a view to return.
            shadowOf(Looper.getMainLooper()).idle()
            dialog.requireView().findViewById<TextView>(R.id.login_dialog_title).text.toString()
        }

        assertEquals(
            listOf(
                "Sign in to save articles", "Sign in to manage your notifications", "Sign in to comment",
                "Sign in to follow topics", "Sign in to follow authors", "Sign in to your account"
            ),
            titles
        )
    }
}
