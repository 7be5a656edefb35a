package browser

import android.app.Activity
import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import presentation.SocialLoginCallbacks

/**
 * Keeps a connection to the device's custom tabs browser while an article screen is started, so
 * links open in a warmed-up tab.
 */
class ChromeTabsController {

    private var connection: CustomTabsServiceConnection? = null

    /**
     * Null until the browser's service is connected; a tab then opens without a session.
     */
    var session: CustomTabsSession? = null
        private set

    fun bind(activity: Activity?) {
        if (activity == null || connection != null) return
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
        val serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                client.warmup(0)
                session = client.newSession(null)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                session = null
            }
        }
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, serviceConnection)) {
            connection = serviceConnection
        }
    }

    fun unbind(activity: Activity?) {
        val serviceConnection = connection ?: return
        activity?.unbindService(serviceConnection)
        connection = null
        session = null
    }

    companion object {
        /**
         * Opens the link in a custom tab when a browser supports them (the intent was prepared with
         * [CustomTabsHelper.prepare]); otherwise the navigator opens it as an external link.
         */
        fun launch(activity: Activity, intent: CustomTabsIntent, uri: Uri, fallback: SocialLoginCallbacks) {
            if (intent.intent.`package` != null) {
                intent.launchUrl(activity, uri)
            } else {
                fallback.openExternalLink(activity, uri)
            }
        }
    }
}
