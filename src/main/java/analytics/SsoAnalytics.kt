package analytics

import account.AccountType
import sso.UserInfo

/**
 * Counts sign-ins, their errors and new registrations.
 */
interface SsoAnalytics {
    fun trackLogin()
    fun trackLoginError(description: String?)
    fun trackRegistration(userInfo: UserInfo, accountType: AccountType)
}
