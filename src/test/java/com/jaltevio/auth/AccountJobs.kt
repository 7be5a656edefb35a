package com.jaltevio.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.auth.sso.ReachViewModelFactory
import app.social.SocialProvidersRepository
import com.bristolpost.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.news.AppStart
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import contentapi.ContentApiServer
import loginradiusapi.LoginRadiusApiServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The account jobs as a user reaches them: the app (MirrorApp) and its main screen against the
 * content API's stand-in, and the sign-in REST API's stand-in at the app's own address
 * (R.string.loginradius_api_url), for the app's site key.
 */
class AccountJobs(vararg providers: String) {
    val app = RuntimeEnvironment.getApplication()
    private val content = ContentApiServer(File("content/sample").toPath(), 8080).apply { start() }
    val api = LoginRadiusApiServer(app.getString(R.string.loginradius_api_key), app.getString(R.string.loginradius_api_secret),
        providers.toList(), android.net.Uri.parse(app.getString(R.string.loginradius_api_url)).port).apply { start() }

    init {
        running = api
        AppStart.bindPodcasts()
        forgetProcessState()
    }

    /**
     * What the app keeps once per process (the sign-in screens' view model factory, the site's
     * social providers) outlives a test's app under Robolectric: each test starts without it.
     */
    private fun forgetProcessState() {
        ReflectionHelpers.setField(ReachViewModelFactory, "instance", null)
        val providers = ReflectionHelpers.getStaticField<Any>(SocialProvidersRepository::class.java, "socialProvidersCache")
        ReflectionHelpers.getField<HashMap<*, *>>(providers, "entries").clear()
    }

    fun stop() {
        content.stop()
        api.stop()
        forgetProcessState()
    }

    fun idle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** The launcher's main screen. */
    fun main(): MainMirrorActivity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(MainMirrorActivity::class.java, launch).setup().get().also { idle(1000) }
    }

    /** The main screen on its My Account tab. */
    fun myAccount(): MainMirrorActivity = main().also {
        it.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.navigationMyAccount
        idle(1000)
    }

    /** Opens the screen an intent names, as the system would. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(1000) }
    }

    /** The screen the last action started. */
    fun <T : Activity> next(): T = open(started())

    fun started(): Intent = shadowOf(app).nextStartedActivity ?: error("no screen started")

    /** Hands a started-for-result screen's result back to the screen that started it. */
    fun returnResult(from: Activity, to: Activity) {
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        idle()
    }

    /** Signs in from My Account's sign-in screen by email; returns the main screen on My Account. */
    fun signIn(email: String, password: String, main: MainMirrorActivity = myAccount()): MainMirrorActivity {
        click(main, R.id.btnLoginOrRegister)
        val start = next<com.jaltevio.auth.email.LoginOrRegisterActivity>()
        val screen = emailSignIn(start, email, password)
        returnResult(screen, start)
        return main
    }

    /** Signs in on the email screen that the sign-in screen opens. */
    fun emailSignIn(start: Activity, email: String, password: String): Activity {
        click(start, R.id.login_or_register_email)
        val screen = next<com.jaltevio.auth.email.LoginEmailActivity>()
        screen.findViewById<android.widget.EditText>(R.id.login_email_email).setText(email)
        screen.findViewById<android.widget.EditText>(R.id.login_email_password).setText(password)
        click(screen, R.id.login_email_sign_in)
        idle(1000)
        return screen
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    fun texts(activity: Activity): List<String> = AppStart.texts(activity)
}

/** An account of the sign-in stand-in, registered (and verified) as its site would. */
fun account(email: String, password: String, verified: Boolean = true) {
    val body = com.google.gson.JsonParser.parseString(
        """{"firstname":"Ann","lastname":"Smith","password":"$password","Email":[{"Type":"Primary","Value":"$email"}]}""").asJsonObject
    val api = com.loginradius.androidsdk.api.AuthenticationAPI()
    api.register(com.loginradius.androidsdk.resource.QueryParams(), "sott", body, handler())
    if (verified) {
        api.verifyEmail(com.loginradius.androidsdk.resource.QueryParams().apply { setVtoken(issuedToken("verify")) }, handler())
    }
}

/** The sign-in service's stand-in of the running test. */
private lateinit var running: LoginRadiusApiServer

/** The last token of a kind ("verify", "reset") that the stand-in issued, as its email would carry it. */
fun issuedToken(kind: String): String = running.mailed(kind)

private fun <T> handler() = object : com.loginradius.androidsdk.handler.AsyncHandler<T> {
    override fun onSuccess(data: T) {}
    override fun onFailure(error: Throwable, errorcode: String) = throw error
}
