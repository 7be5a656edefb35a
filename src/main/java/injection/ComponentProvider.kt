package injection

import android.content.Context
import components.ComponentHolder

/**
 * The application's component, seen as one of the dependency interfaces it implements.
 */
object ComponentProvider {

    fun <T> get(context: Context, type: Class<T>): T =
        type.cast((context.applicationContext as ComponentHolder).generatedComponent())!!
}
