package app.welnelin

import androidx.collection.ArrayMap

object FeatureRegistry {

    /**
     * Every WelneLin shares the one prefs instance, and keys must match FeatureId.id
     * values.
     */
    fun createFeatures(prefs: WelneLinPrefs): ArrayMap<Int, WelneLin> {
        val featuresMap = ArrayMap<Int, WelneLin>()

        // An id with no entry here is logged as unknown by the controller and never shown.
        featuresMap[FeatureId.AUTHOR.id] = AuthorFeature(prefs)
        featuresMap[FeatureId.ADD_TOPIC.id] = AddTopicFeature(prefs)

        return featuresMap
    }

}
