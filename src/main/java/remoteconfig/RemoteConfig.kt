package remoteconfig

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.Single

/**
 * The app's remote feature flags, each read by its key.
 */
class RemoteConfig {

    companion object {
        /**
         * The keys of the flags the app reads.
         */
        val configNames: List<String> = listOf(
            "enable_tap_tag_teasers",
            "enable_teaser_comments",
        )

        /**
         * The keys of the values the app reads; the start-up copies each into the crash reports.
         */
        fun keys(): List<String> = configNames

        private const val FETCH_INTERVAL_SECONDS = 60L * 60L
    }

    private val firebaseConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    /**
     * The developer options' overrides, read once init has run.
     */
    private var overrides: RemoteConfig2? = null

    /**
     * The flag named key: its override while the developer options' overrides are on; otherwise
     * the last fetched value once RemoteConfigInitializer's fetch has been activated, its default
     * (false) until then.
     */
    fun getBoolean(key: String): Boolean =
        overrides?.takeIf { it.isEnabled() }?.getBoolean(key) ?: firebaseConfig.getBoolean(key)

    /**
     * Reads the overrides from now on and sets every flag's default to false; in developer mode
     * the values may be fetched again at once, otherwise once an hour at most.
     */
    fun init(context: Context, developerMode: Boolean) {
        overrides = RemoteConfig2(context)
        firebaseConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(if (developerMode) 0L else FETCH_INTERVAL_SECONDS)
                .build()
        )
        firebaseConfig.setDefaultsAsync(configNames.associateWith { false })
    }

    /**
     * Fetches the values and activates them; true when new values were activated.
     */
    fun fetch(): Single<Boolean> = Single.create { emitter ->
        firebaseConfig.fetchAndActivate()
            .addOnSuccessListener { activated -> emitter.onSuccess(activated) }
            .addOnFailureListener { error -> emitter.onError(error) }
    }

    /**
     * The value named key as text.
     */
    fun getValue(key: String): String = firebaseConfig.getString(key)
}
