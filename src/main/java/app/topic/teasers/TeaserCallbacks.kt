/*
 * Callbacks for refresh, pause, emptiness checks and error reporting.
 */
package app.topic.teasers

interface TeaserCallbacks {

    fun onRefresh2()

    fun onPause2()

    fun isEmpty(): Boolean

    fun onError()
}
