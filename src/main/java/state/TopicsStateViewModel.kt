package state

import androidx.lifecycle.ViewModel

/**
 * What the screen keeps for each of its topic lists while they are recreated: the scroll position
 * to come back to and whether the new-articles button shows.
 */
class TopicsStateViewModel : ViewModel() {

    private val scrollPositions = HashMap<String, Int>()
    private val newArticlesButtons = HashMap<String, Boolean>()

    /** Null clears the position. */
    fun setTopicScrollPosition(topicKey: String, position: Int?) {
        if (position == null) scrollPositions.remove(topicKey) else scrollPositions[topicKey] = position
    }

    fun getTopicScrollPosition(topicKey: String): Int? = scrollPositions[topicKey]

    fun setRefreshing(topicKey: String, isNewArticlesButtonVisible: Boolean) {
        newArticlesButtons[topicKey] = isNewArticlesButtonVisible
    }

    fun isNewArticlesButtonVisible(topicKey: String): Boolean = newArticlesButtons[topicKey] ?: false
}
