package platform

import app.random.DefaultRandom
import app.random.Random2

/**
 * The implementations that depend on the platform the app runs on.
 */
object Platforms {

    val current: Implementations = Implementations()

    class Implementations {
        fun defaultRandom(): Random2 = DefaultRandom()
    }
}
