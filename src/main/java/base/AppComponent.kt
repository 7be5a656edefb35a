package base

import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject

/**
 * The base of the app's screens: each holds the analytics component its code tracks with,
 * injected before the screen is created.
 */
abstract class AppComponent : AppCompatActivity() {

    @Inject
    lateinit var analyticsComponent: analytics.AppComponent
}
