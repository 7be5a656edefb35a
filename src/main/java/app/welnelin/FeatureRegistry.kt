/*
 * Builds the id-to-feature map used by the controller; both features share one prefs instance, and
 * ids not added here are logged as unknown.
 */
package app.welnelin

import androidx.collection.ArrayMap

object FeatureRegistry {

    fun createFeatures(prefs: FeatureDiscoveryPrefs): ArrayMap<Int, FeatureDiscovery> {
        val featuresMap = ArrayMap<Int, FeatureDiscovery>()

        featuresMap[FeatureId.AUTHOR.id] = AuthorFeature(prefs)
        featuresMap[FeatureId.ADD_TOPIC.id] = AddTopicFeature(prefs)

        return featuresMap
    }

}
