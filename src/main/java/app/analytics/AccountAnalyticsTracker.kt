/*
 * Turns sign-in and account callbacks into screen-tracking calls on the single ScreenTracker
 * passed in, and keeps no other state. The companion AccountMapper turns a UserInfo into an
 * identifier string, an AccountType into a lowercase provider name and a numeric error code into a
 * label. The overridden callbacks pass those strings to the tracker. The SsoAnalytics methods
 * reuse the listener overrides, so trackLogin reports the same as onResume and trackRegistration
 * the same as onMediaLoaded. Calls may come in any order, since nothing is kept between them.
 */
package app.analytics

import analytics.AppComponent
import android.text.TextUtils
import logging.Logger
import account.AccountType
import sso.UserInfo

class AccountAnalyticsTracker(private val analyticsModule: AppComponent.ScreenTracker) :
    PlaybackListener, analytics.SsoAnalytics {

    /** The sign-in screens' counts, as the same tracker calls: login chosen, sign-in error, registration. */
    override fun trackLogin() = onResume()

    /**
     * A null description is sent as an empty string. The text reaches trackScreenEnter unmapped,
     * while onProgress sends a mapped error label to the same method.
     */
    override fun trackLoginError(description: String?) = analyticsModule.trackScreenEnter(description.orEmpty())

    override fun trackRegistration(userInfo: UserInfo, accountType: AccountType) = onMediaLoaded(userInfo, accountType)

    companion object AccountMapper {

        // First non-empty identifier of the user, or an empty string
        fun getUserIdentifier(userInfo: UserInfo): String {

            val login1: String = userInfo.firstIdentifier
            // TextUtils.isEmpty treats null and zero-length strings as empty, so a blank " "
            // identifier is still returned. Example: firstIdentifier "" and secondIdentifier "u2"
            // give "u2"; if both are empty the result is "".
            return if (!TextUtils.isEmpty(login1)) {
                userInfo.firstIdentifier
            } else {
                val login2: String = userInfo.secondIdentifier
                if (!TextUtils.isEmpty(login2)) {
                    userInfo.secondIdentifier
                } else {
                    ""
                }
            }
        }

        // Codes are matched exactly. For example, -24 gives "INVALID_LOGIN_OR_PASSWORD" and 0
        // gives "UNEXPECTED". No positive code is listed, so every positive code falls to the else
        // branch.
        fun mapErrorCode(errorType: Int): String {
            return when (errorType) {
                -7 -> "INVALID_NICKNAME"
                0 -> "UNEXPECTED"
                -1 -> "ERROR_PENDING_REGISTRATION"
                -12 -> "ERROR_OPERATION_CANCELED"
                -26 -> "ACCOUNT_ALREADY_EXIST"
                -24 -> "INVALID_LOGIN_OR_PASSWORD"
                -6 -> "LOGIN_IDENTIFIER_EXISTS"
                -4 -> "UNIQUE_IDENTIFIER_EXISTS"
                -8 -> "ALREADY_EXIST_NICKNAME"
                -10 -> "CAPTCHA_REQUIRED"
                -16 -> "ERROR_PROVIDER"
                -2 -> "NO_INTERNET_CONNECTION"
                -5 -> "INVALID_ARGUMENT"
                -35 -> "MISSED_REQUIRED_PARAM"
                -9 -> "EMAIL_NOT_EXIST"
                -13 -> "ACCOUNTS_LINKED_SUCCESSFULLY"
                -43 -> "ACCOUNT_HAS_BEEN_LOCKED"
                -17 -> "ERROR_API_RATE_LIMIT"
                -11 -> "ERROR_PERMISSION_DENIED"
                -15 -> "LINKING_ACCOUNT_SOCIAL_TO_SITE"
                -14 -> "LINKING_ACCOUNT_SOCIAL_TO_SOCIAL"
                else -> {
                    // An unlisted code is reported to Logger and still returns a label, so
                    // tracking goes on; for example, -3 yields "error=-3".
                    Logger.log(UnmappedErrorException(errorType))
                    "error=$errorType"
                }
            }
        }

        // Any AccountType other than the five listed throws IllegalArgumentException. Arguments
        // are evaluated before the tracker call, so onMediaChanged, onMediaLoaded and
        // trackRegistration then fail before the tracker is reached.
        private fun mapAccountType(accountType: AccountType): String {
            when (accountType) {
                AccountType.Apple -> {
                    return "apple"
                }
                AccountType.Email -> {
                    return "email"
                }
                AccountType.Facebook -> {
                    return "facebook"
                }
                AccountType.Gmail -> {
                    return "gmail"
                }
                AccountType.Twitter -> {
                    return "twitter"
                }
                else -> {
                    throw IllegalArgumentException("Unknown account: $accountType")
                }
            }
        }
    }

    /**
     * The three error callbacks map the code the same way and differ only in the tracker method:
     * trackScreenEnter here, trackScreenName in onBuffering and trackScreenTitle in onSeek.
     */
    override fun onProgress(errorType: Int) {
        analyticsModule.trackScreenEnter(AccountMapper.mapErrorCode(errorType))
    }

    class UnmappedErrorException(errorType: Int) : Exception("Not mapped error: $errorType")

    /**
     * Sends the same four values as onMediaLoaded, but to trackScreenLoad instead of
     * trackScreenView.
     */
    override fun onMediaChanged(userInfo: UserInfo, accountType: AccountType) {
        analyticsModule.trackScreenLoad(
            userInfo.id,
            userInfo.name,
            AccountMapper.getUserIdentifier(userInfo),
            AccountMapper.mapAccountType(accountType)
        )
    }

    override fun onBuffering(errorType: Int) {
        analyticsModule.trackScreenName(AccountMapper.mapErrorCode(errorType))
    }

    override fun onMediaLoaded(userInfo: UserInfo, accountType: AccountType) {
        analyticsModule.trackScreenView(
            userInfo.id,
            userInfo.name,
            AccountMapper.getUserIdentifier(userInfo),
            AccountMapper.mapAccountType(accountType)
        )
    }

    override fun onSeek(errorType: Int) {
        analyticsModule.trackScreenTitle(AccountMapper.mapErrorCode(errorType))
    }

    override fun onResume() {
        analyticsModule.trackScreenResume()
    }

    override fun onStopped() {
        analyticsModule.trackScreenPause()
    }
}
