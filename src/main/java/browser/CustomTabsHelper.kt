package browser

import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabsClient

object CustomTabsHelper {

    /**
     * Points the intent at the browser that supports custom tabs (the user's default first); it
     * keeps no package when none does.
     */
    fun prepare(context: Context, intent: Intent) {
        intent.setPackage(CustomTabsClient.getPackageName(context, null))
    }
}
