// Stand-in for androidx.datastore:datastore-preferences-rxjava2 (RxPreferenceDataStoreBuilder),
// which no registry here serves: a small working replacement over the served
// datastore-preferences-core.
package androidx.datastore.preferences.rxjava2

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.rxjava2.RxDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File

/**
 * Builds a preferences store kept in the file `datastore/<name>.preferences_pb` under the app's
 * files directory. Only one store may be active for a file in a process.
 */
class RxPreferenceDataStoreBuilder(private val context: Context, private val name: String) {

    fun build(): RxDataStore<Preferences> {
        val appContext = context.applicationContext ?: context
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val store = PreferenceDataStoreFactory.create(scope = scope) {
            File(appContext.filesDir, "datastore/$name.preferences_pb")
        }
        return RxDataStore(store, scope)
    }
}
