package base

import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import schedulers.SchedulerProvider

/**
 * The base of the app's screens: each holds the analytics component its code tracks with and the
 * schedulers its work runs on, injected before the screen is created.
 */
abstract class AppComponent : AppCompatActivity() {

    @Inject
    lateinit var analyticsComponent: analytics.AppComponent

    @Inject
    lateinit var schedulerProvider: SchedulerProvider
}
