/*
 * Keeps a public ETag and a write-only last key, both null until set.
 */
package topic.sync

class TopicCursor {
    var eTag: String? = null
    private var lastKey: String? = null

    fun setLastKey(lastKey: String?) {
        this.lastKey = lastKey
    }
}
