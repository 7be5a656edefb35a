/*
 * Sends sign-in and registration screen events to Firebase and works out which user id the
 * analytics SDKs should use. Most overrides forward straight to a single AnalyticsTracker call.
 * trackScreenError, and through it trackScreenLoad and trackScreenView, subscribes on the io
 * scheduler to the installation id source. Once an id arrives, it sets the user id in Firebase
 * analytics, the logged-in state in Chartbeat and the Crashlytics user id; errors from the source
 * go to ExceptionLogger.
 */
package app.analytics

import analytics.AppComponent
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import errors.ExceptionLogger
import io.reactivex.Observable
import logging.Logger
import schedulers.SchedulerProvider

class SsoTracker(
    private val firebaseManager: AnalyticsTracker,
    private val chartbeatManager: ChartbeatManager,
    private val uniqueInstallationIdObservable: Observable<String>
) : AppComponent.ScreenTracker {

    override fun trackScreenLoad(screenSlug: String, screenTitle: String, ssoId: String, caller: String) {
        // screenSlug is passed as caller, so it becomes the candidate user id; trackScreenError
        // itself does not use its other two arguments.
        trackScreenError(screenSlug, screenTitle, ssoId)
        firebaseManager.logSsoSignInSuccess(caller)
    }

    override fun trackScreenError(caller: String, error: String, url: String?) {
        val installationIdObservable = uniqueInstallationIdObservable
        installationIdObservable
            .subscribeOn(SchedulerProvider().io())
            .subscribe(
                { installationId -> onUserIdReceived(caller, this, installationId) },
                { error -> onUserIdError(error) }
            )
    }

    override fun trackScreenBack() {
        firebaseManager.logSsoLoginDialogOpened()
    }

    override fun trackScreenEnter(screenSlug: String) {
        firebaseManager.logSsoSignInError(screenSlug)
    }

    override fun trackScreenName(screenSlug: String) {
        firebaseManager.logSsoResetError(screenSlug)
    }

    override fun trackScreenTitle(title: String) {
        firebaseManager.logSsoRegisterError(title)
    }

    override fun trackScreenPause() {
        firebaseManager.logSsoResetSuccess()
    }

    override fun trackScreenClosed() {
        firebaseManager.logSsoAlreadyVerifiedOpened()
    }

    override fun trackScreenView(caller: String, error: String, url: String, screenTitle: String) {
        trackScreenError(caller, error, url)
        firebaseManager.logSsoRegisterSuccess(screenTitle)
    }

    override fun trackScreenOpened() {
        firebaseManager.logSsoMoreInfoOpened()
    }

    override fun trackScreenResume() {
        firebaseManager.logSsoLoginRegLogin()
    }

    companion object {

        private fun onUserIdError(error: Throwable?) {
            ExceptionLogger.log(error!!)
        }

        private fun onUserIdReceived(param: String?, sso: SsoTracker, ssoId: String) {
            Logger.log("TrackerSso obtained userId: %s", ssoId)
            // Example: caller "abc" with installation id "x1" gives user id "abc", marked logged
            // in; an empty or null caller gives "x1", marked anonymous.
            val userIdIsValid = !TextUtils.isEmpty(param)
            val userId = if (userIdIsValid) param else ssoId
            sso.firebaseManager.setLoggedInUser(userId, userIdIsValid)
            sso.chartbeatManager.trackUserAuthentication(userIdIsValid)
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(userId!!)
        }
    }
}
