// Stand-in for the audience-measurement SDK that the app starts when dotmetrics is enabled
// (imported as sdk.SdkInitializer); no registry here serves it. Plain: nothing is measured or sent.
package sdk

import android.app.Application

/**
 * Starts the SDK for the application.
 */
object SdkInitializer {
    fun initialize(application: Application) {
    }
}
