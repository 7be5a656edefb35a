/*
 * Builds a consent controller from a context that must be an Activity implementing ConsentView.
 */
package app.di.topic

import android.app.Activity
import android.content.Context
import app.consent.ConsentManager

object CmpModule {

    fun provideCmpManager(context: Context): ConsentManager {
        return ConsentManager.ConsentFormController(context as Activity, context as ConsentManager.ConsentView)
    }
}
