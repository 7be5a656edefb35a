package shortcuts

import io.reactivex.a0_2

interface ShortcutRepository {
    /**
     * Feeds refreshShortcuts. Only the first four entries of a list are published.
     */
    val shortcuts: a0_2<List<Shortcut>>
}
