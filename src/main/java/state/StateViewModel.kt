package state

import androidx.lifecycle.ViewModel

/**
 * The topic the topics pager showed when it stopped, by its id, so that the pager comes back to
 * it; null when there is none to restore.
 */
class StateViewModel : ViewModel() {
    var currentTopicId: Long? = null
}
