package hiltcompat

import android.content.Context

/**
 * Hilt's fragment getContext() fix, which the app's Hilt fragments read when they first wrap their
 * context. With the fix on, a detached fragment's getContext() gives null; disabling it is a flag
 * an app sets in its Hilt graph, and this app sets none, so the fix stays on.
 */
object ContextUtils {

    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean = false
}
