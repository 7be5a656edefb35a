package update

/**
 * In-app updates as the main screen drives them: it checks on start, completes a downloaded
 * flexible update, passes on its activity results and hears progress and cancellations through the
 * listener.
 */
interface UpdateManager {

    fun checkForUpdate()

    fun completeUpdate()

    fun setListener(listener: UpdateListener?)

    fun onActivityResult(requestCode: Int, resultCode: Int)

    fun destroy()

    interface UpdateListener {
        fun onImmediateUpdateCancelled()

        fun onFlexibleUpdateCancelled()

        fun onDownloadCompleted()

        fun onProgressUpdate(bytesDownloaded: Long, totalBytesToDownload: Long)
    }
}
