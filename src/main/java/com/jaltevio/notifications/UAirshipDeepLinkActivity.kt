/*
 * Receives a deep-link intent and checks its URI with a parser built from the configured URI
 * schema. A link that is not an article, or has no article id, is logged as an InvalidUriException
 * and the activity finishes. Otherwise an OpenArticleEvent with this activity and the extracted id
 * goes on the shared openArticleEvents stream.
 */
package com.jaltevio.notifications

import airship.AirshipConfigHolder
import airship.DeepLinkParser
import airship.InvalidUriException
import airship.OpenArticleEvent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import logging.Logger

internal class UAirshipDeepLinkActivity : AppCompatActivity() {

    private fun createDeepLinkParser(): DeepLinkParser {
        val appKey = AirshipConfigHolder.getConfig().airship.uriSchema
        return DeepLinkParser(appKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intentData: Uri? = intent?.data
        val deepLinkParser = createDeepLinkParser()
        if (!deepLinkParser.isArticleDeepLink(intentData)) {
            Logger.d(InvalidUriException(intentData))
            finish()
        } else {
            val articleUrl = deepLinkParser.extractArticleId(intentData)
            // A URI that passes the article check can still yield an empty id, and that case is
            // handled as invalid too.
            if (articleUrl.isEmpty()) {
                Logger.d(InvalidUriException(intentData))
                finish()
            } else {
                // The activity is not finished on this path; it travels inside the event, so
                // whoever consumes openArticleEvents receives it.
                AirshipConfigHolder.openArticleEvents.onNext(OpenArticleEvent(this, articleUrl))
            }
        }

    }
}
