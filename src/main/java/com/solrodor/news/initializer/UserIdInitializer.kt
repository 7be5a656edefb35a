/*
 * Reports the signed-in user's identity to the screen tracker after startup. setUp injects fields,
 * then launches a coroutine on the injected dispatcher that awaits the user info, waits two
 * seconds and sets the tracker's user properties; create returns before any of that finishes.
 */
package com.solrodor.news.initializer

import android.annotation.SuppressLint
import android.content.Context
import androidx.startup.Initializer
import injection.DependencyGraph
import analytics.AppComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import sso.SsoResult
import sso.UserInfo
import auth.AuthService
import app.analytics.UserIdFormatter
import kotlin.time.Duration.Companion.seconds

class UserIdInitializer : Initializer<Unit> {
    @Inject
    lateinit var ssoRepository: AuthService

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var analyticsModule: AppComponent

    override fun create(context: Context) = setUp(context)

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(
            TimberInitializer::class.java,
            DependencyGraphInitializer::class.java,
            AnalyticsInitializer::class.java
        )

    fun setUp(context: Context) {
        DependencyGraph[context].inject(this)
        trackUserPropertySsoUserId()
    }

    @SuppressLint("CheckResult")
    private fun trackUserPropertySsoUserId() {
        // The scope is created here and kept nowhere, so nothing cancels the job.
        CoroutineScope(ioContext).launch {
            // await suspends until the Single succeeds and rethrows its error, which ends the
            // coroutine before any properties are set.
            val event = ssoRepository.getUserInfo().await()
            delay(2.seconds)
            applyResult(event)
        }
    }

    private fun applyResult(result: SsoResult<UserInfo>) {
        trackUserProperties(result = result)
    }

    private fun trackUserProperties(result: SsoResult<UserInfo>) {
        // Update tracking
        result.data.apply {
            // When data is null all three properties are empty strings; otherwise user comes from
            // UserIdFormatter.
            analyticsModule.getScreenTracker().setUserProperties(
                emailHash = this?.email ?: "",
                internalUserId = this?.id ?: "",
                user = this?.let { info ->
                    UserIdFormatter.userIdFrom(info)
                } ?: ""
            )
        }
    }
}
