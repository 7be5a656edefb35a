package config

/**
 * The build's own facts (app.di.AppModule builds it): version code and name, the base URL of the
 * publication's config API and whether it is a debug build.
 */
class AppInfo(
    versionCode: Int,
    versionName: String,
    val baseUrl: String,
    isDebug: Boolean
)
