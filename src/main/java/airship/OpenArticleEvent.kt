/*
 * Pairs an activity with an article id; events of this type travel through
 * AirshipConfigHolder.openArticleEvents.
 */
package airship

import android.app.Activity

data class OpenArticleEvent(val activity: Activity, val articleId: String)
