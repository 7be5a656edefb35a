package identity

/**
 * The id of this installation of the app.
 */
class InstallationId(private val id: String) {
    fun get(): String = id
}
