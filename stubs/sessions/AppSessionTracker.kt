// Stand-in for the audience-measurement SDK's session tracker (imported as
// sessions.AppSessionTracker), which no registry here serves. Plain: nothing is measured or sent.
package sessions

import android.app.Application

/**
 * Starts a measured session for the application.
 */
object AppSessionTracker {
    fun startSession(application: Application) {
    }
}
