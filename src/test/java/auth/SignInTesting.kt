package auth

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.sso.SsoConfig
import app.login.SessionListener
import components.ComponentHolder
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import schedulers.SchedulerProvider

/** Runs the sign-in streams on the calling thread. */
val sameThread = object : SchedulerProvider() {
    override fun io(): Scheduler = Schedulers.trampoline()
    override fun ui(): Scheduler = Schedulers.trampoline()
}

/** A collaborator the test does not reach: any call fails. */
inline fun <reified T> notUsed(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        error("not used: ${method.name}")
    } as T

/** The site settings of the sign-in stand-ins. */
fun ssoConfig(context: Context) = SsoConfig(
    context = context,
    apiKey = "site-key",
    apiSecret = "site-secret",
    siteName = "bristolpost",
    publicationName = "Bristol Post",
    verificationUrl = "https://example.com/verify",
    forgotPasswordUrl = "https://example.com/reset",
    appDomainUrl = "bristolpost",
    termsAndPrivacyNavigator = notUsed<SessionListener>()
)

/** An application that hands the screens the dependencies a test gives it. */
class SignInTestApp : Application(), ComponentHolder {
    var component: Any = Any()

    override fun generatedComponent(): Any = component
}

/** A screen with the Material theme the sign-in dialogs need. */
class SignInHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}
