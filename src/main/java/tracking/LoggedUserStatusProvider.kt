package tracking

import provider.ValueProvider

/**
 * Tells the analytics configuration about the signed-in user.
 */
interface LoggedUserStatusProvider {
    fun isUserLoggedIn(): Boolean

    /** The signed-in user's id, empty when nobody is signed in. */
    fun userIdProvider(): ValueProvider<String>
}
