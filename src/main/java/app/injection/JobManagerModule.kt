/*
 * Supplies the content job manager, built as a DefaultJobManager on the given context.
 */
package app.injection

import android.content.Context
import jobs.ContentJobManager
import jobs.DefaultJobManager

object JobManagerModule {
  fun provideJobManager(context: Context): ContentJobManager {
    return DefaultJobManager(context)
  }
}
