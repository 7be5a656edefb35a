package config

/**
 * The build's own facts (app.di.AppModule builds it): version code and name, the base URL of the
 * publication's config API and whether it is a debug build.
 */
class AppInfo(
    private val versionCode: Int,
    private val versionName: String,
    val baseUrl: String,
    private val isDebug: Boolean
) {
    fun isDebug(): Boolean = isDebug

    /** The version name, e.g. "5.2.1". */
    fun appVersion(): String = versionName

    fun versionName(): String = versionName

    /** The version code, as text. */
    fun buildNumber(): String = versionCode.toString()
}
