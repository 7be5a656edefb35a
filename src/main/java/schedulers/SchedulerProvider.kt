package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Hands out the schedulers background work runs on, so tests can swap them.
 */
open class SchedulerProvider {

    open fun io(): Scheduler = Schedulers.io()
}
