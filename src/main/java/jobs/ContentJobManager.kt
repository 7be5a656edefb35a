package jobs

import androidx.work.WorkRequest

/**
 * Runs the app's background jobs (the article content imports).
 */
interface ContentJobManager {

    fun enqueue(request: WorkRequest)

    /**
     * The jobs carrying the tag that are waiting or running.
     */
    fun countJobs(tag: String): Int

    /**
     * Cancels the jobs carrying the tag that have not finished.
     */
    fun cancelJob(tag: String)
}
