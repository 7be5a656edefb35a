package update

/**
 * The main screen's updater. Google Play's in-app update service, which would tell of a newer
 * version, is served by no registry here, so no update is ever offered: a check finds none, there is
 * never a download to complete, and the listener is never called.
 */
class InAppUpdater : UpdateManager {

    override fun checkForUpdate() {}

    override fun completeUpdate() {}

    override fun setListener(listener: UpdateManager.UpdateListener?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int) {}

    override fun destroy() {}
}
