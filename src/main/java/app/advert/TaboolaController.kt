package app.advert

import android.content.Context
import com.taboola.android.tblnative.TBLNativeUnit
import config.FlavorConfig

/**
 * Makes the Taboola recommendation units of the article pages.
 */
class TaboolaController(private val flavorConfig: FlavorConfig) {

    /**
     * A unit for the article's section, placed under the publication's domain.
     */
    fun createNativeUnit(context: Context, section: String): TBLNativeUnit =
        TBLNativeUnit(context, "${flavorConfig.getMainAppDomain()}/$section")
}
