/*
 * Holds a mutable dirty flag and modification time, plus a fetch time that stays zero.
 */
package topic.sync

class SyncMetadata {
    var isDirty = false
    var lastModified: Long = 0
    val lastFetched: Long = 0
}
