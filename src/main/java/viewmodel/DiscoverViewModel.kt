package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Outlives the discover fragment's view, so the list's first visible position survives its
 * recreation.
 */
class DiscoverViewModel : ViewModel() {
    var scrollPosition: Int? = null
}
