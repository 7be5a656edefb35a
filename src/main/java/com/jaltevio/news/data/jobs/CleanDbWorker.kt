/*
 * Runs the database cleaner from the Hilt entry point as periodic background work: every six
 * hours, only while the device is charging, and first after ten minutes. doWork logs any throwable
 * and asks for a retry only for CleanDbTask.CleanDbException. Any other throwable, including one
 * from the entry-point lookup, marks the run as failed.
 */
package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.cleandb.CleanDbTask
import dagger.hilt.android.EntryPointAccessors
import entrypoint.WorkerEntryPoint
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CleanDbWorker(
        private val context: Context,
        workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            val entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, WorkerEntryPoint::class.java)
            entryPoint.dbCleaner().run()
            Result.success()
        } catch (t: Throwable) {
            Timber.w(t)
            if (t is CleanDbTask.CleanDbException) Result.retry() else Result.failure()
        }
    }

    companion object {
        fun createPeriodicRequest(): PeriodicWorkRequest {
            val constraints = Constraints.Builder()
                    .setRequiresCharging(true)
                    .build()
            // WorkManager runs this at most once per six-hour interval.
            return PeriodicWorkRequest.Builder(CleanDbWorker::class.java, 6, TimeUnit.HOURS)
                    .setConstraints(constraints)
                    .setInitialDelay(10, TimeUnit.MINUTES)
                    .addTag("CleanDbWorker")
                    .build()
        }
    }
}
