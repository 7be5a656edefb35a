/*
 * Holds the attributes sent with every event in one bundle. ownerSite, applicationName, platform
 * and publishingCompany are fixed at construction, and AnalyticsTracker2.buildParams rewrites the
 * other four before each event.
 */
package app.analytics

import android.os.Bundle
import app.database.DbUtils

/**
 * Attributes that are sent along with every analytics event.
 */
internal class NativeAppData(ownerSite: String, applicationName: String) {
    /**
     * Capacity 8 matches the eight keys this class writes.
     */
    val bundle = Bundle(8)

    fun setNativeAppUid(uid: String?) {
        bundle.putString("nativeAppUid", EventParams.truncateValue(uid))
    }

    fun setPreviousPage(previousPage: String?) {
        bundle.putString("previousPage", EventParams.truncateValue(previousPage))
    }

    fun setUserLoginRadiusId(userLoginRadiusId: String?) {
        // Without truncation, a null id is stored as null rather than the NOT-SET-IN-APP
        // placeholder.
        bundle.putString("userLoginRadiusId", userLoginRadiusId) // not truncated
    }

    fun setUserLoggedIn(userLoggedIn: Boolean) {
        bundle.putString("userLoggedIn", DbUtils.toSqlValue(userLoggedIn).toString())
    }

    companion object {
        const val PUBLISHING_COMPANY = "PUBLISHER1"
        private const val PLATFORM = "NativeApp"
    }

    init {
        bundle.putString("ownerSite", EventParams.truncateValue(ownerSite))
        bundle.putString("applicationName", EventParams.truncateValue(applicationName))
        bundle.putString("platform", PLATFORM)
        bundle.putString("publishingCompany", PUBLISHING_COMPANY)
    }
}
