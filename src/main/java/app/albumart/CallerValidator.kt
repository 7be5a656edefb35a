package app.albumart

import android.content.Context
import android.os.Process

/**
 * Decides who may browse the podcasts: this app itself and the system.
 */
class CallerValidator(context: Context) {

    private val ownPackageName: String = context.packageName

    fun isCallerAllowed(context: Context, callingPackage: String, callingUid: Int): Boolean {
        if (callingUid == Process.SYSTEM_UID) {
            return true
        }
        return callingUid == Process.myUid() && callingPackage == ownPackageName
    }
}
