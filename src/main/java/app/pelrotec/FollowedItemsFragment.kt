/*
 * Adapts the four abstract hooks to the overrides that BaseFollowedFragment calls. A subclass
 * supplies the tags view model, the empty-state string, the animation setup and the title, and
 * each override forwards to exactly one hook.
 */
package app.pelrotec

import com.airbnb.lottie.LottieAnimationView
import com.jaltevio.discover.followed_content.BaseFollowedFragment
import com.jaltevio.discover.followed_content.FollowedViewModel
import com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel

/**
 * The followed tags screen's base: its view model, empty state and title feed the shared
 * followed-items fragment.
 */
abstract class FollowedItemsFragment : BaseFollowedFragment() {

    abstract fun getFollowedTagsViewModel(): FollowedTagsViewModel

    abstract fun getEmptyStateResId(): Int

    abstract fun setupAnimation(lottieAnimationView: LottieAnimationView)

    abstract fun getTitle(): String

    override fun createViewModel(): FollowedViewModel = getFollowedTagsViewModel()

    /**
     * The screen title doubles as the tracking name, so changing the title string also changes
     * what getTrackingName returns.
     */
    override fun getTrackingName(): String = getTitle()

    override fun applyEmptyAnimation(lottieAnimationView: LottieAnimationView) = setupAnimation(lottieAnimationView)

    override fun getEmptyTitleRes(): Int = getEmptyStateResId()
}
