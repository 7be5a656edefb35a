/*
 * Feature-discovery hint for adding a topic, keyed by FeatureId.ADD_TOPIC. It qualifies only when
 * the base checks pass and the bundle from createBundle carries a followed topic.
 */
package app.welnelin

import android.os.Bundle
import com.jaltevio.domain.model.Topic
import timber.log.Timber

class AddTopicFeature(prefs: FeatureDiscoveryPrefs):
        BaseFeatureDiscovery(FeatureId.ADD_TOPIC.id, prefs) {

    override fun shouldShow(featureDiscoveryView: FeatureDiscoveryView, args: Bundle?): Boolean {
        if (!super.shouldShow(featureDiscoveryView, args)) {
            return false
        }

        // A null bundle, a missing topic or an unfollowed topic all give false.
        return getTopic(args)?.isFollowed ?: false
    }

    /**
     * The controller calls onShown, which disables the feature, before this. When the view is not
     * showing, enable() turns the feature back on.
     */
    override fun show(featureDiscoveryView: FeatureDiscoveryView) {
        Timber.d("Show WelneLinAddTopic")
        if (!featureDiscoveryView.isShowing) {
            enable()
        }
    }

    companion object {
        const val TOPIC_KEY = "topic"

        private fun getTopic(args: Bundle?): Topic? {
            return args?.getParcelable(TOPIC_KEY)
        }

        /**
         * A null topic leaves the bundle empty, so shouldShow returns false for it.
         */
        fun createBundle(topic: Topic?): Bundle {
            return Bundle().also {
                if (topic != null) {
                    it.putParcelable(TOPIC_KEY, topic)
                }
            }
        }
    }
}
