package jobs

import android.content.Context
import androidx.work.WorkManager
import androidx.work.WorkRequest

/**
 * Runs the jobs through WorkManager. countJobs waits for WorkManager's answer, so it must not be
 * called on the main thread.
 */
class DefaultJobManager(private val context: Context) : ContentJobManager {

    private val workManager: WorkManager
        get() = WorkManager.getInstance(context)

    override fun enqueue(request: WorkRequest) {
        workManager.enqueue(request)
    }

    override fun countJobs(tag: String): Int =
        workManager.getWorkInfosByTag(tag).get().count { !it.state.isFinished }

    override fun cancelJob(tag: String) {
        workManager.cancelAllWorkByTag(tag)
    }
}
