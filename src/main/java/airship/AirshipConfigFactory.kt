package airship

import android.content.Context
import androidx.core.content.ContextCompat
import com.bristolpost.R
import io.reactivex.Single

/**
 * Builds the push setup from the app's resources; whether notifications are on is read from the
 * privacy preferences when the Single is subscribed.
 */
object AirshipConfigFactory {

    fun create(context: Context): AirshipConfigHolder.Config {
        val privacyPreferences = PrivacyPreferences.SharedPrefsPrivacyPreferences(context)
        return AirshipConfigHolder.Config(
            isNotificationsEnabled = Single.fromCallable { privacyPreferences.isNotificationsEnabled() },
            airship = AirshipConfigHolder.AirshipConfig(
                uriSchema = context.getString(R.string.urban_airship_uri_schema),
                productionAppKey = context.getString(R.string.urban_airship_prod_app_key),
                productionAppSecret = context.getString(R.string.urban_airship_prod_app_secret),
                notificationIcon = R.drawable.ic_pod_notification,
                notificationAccentColor = ContextCompat.getColor(context, R.color.colorPrimary),
                inProduction = context.resources.getBoolean(R.bool.urban_airship_in_production)
            )
        )
    }
}
