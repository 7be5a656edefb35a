/*
 * Contract for streaming teaser advert lists and relaying lifecycle calls.
 */
package app.topic.teasers

import model.TeaserItem
import io.reactivex.Observable

interface TeaserAdvertLoader {

    fun getAdverts(): Observable<List<TeaserItem>>

    fun pause()

    fun resume()

    fun destroy()
}
