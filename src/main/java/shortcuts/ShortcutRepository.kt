/*
 * Supplies the shortcut list as one asynchronously delivered value.
 */
package shortcuts

import io.reactivex.Single

interface ShortcutRepository {
    val shortcuts: Single<List<Shortcut>>
}
