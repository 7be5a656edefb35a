package articles

import article.ui.TeaserSettings
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

/**
 * The podcast cards' style switches, which follow the teasers' settings: start reads the settings
 * on the given scheduler, and observe gives each subscriber the latest reading.
 */
class StyleToggles(private val scheduler: Scheduler) {

    private val values: BehaviorSubject<TeaserSettings.Values> = BehaviorSubject.create()

    fun start() {
        Observable.fromCallable { TeaserSettings.current() }
            .subscribeOn(scheduler)
            .subscribe(values::onNext, values::onError)
    }

    fun observe(): Observable<TeaserSettings.Values> = values.hide()
}
