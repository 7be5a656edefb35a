package discover.followedauthors

import com.airbnb.lottie.LottieAnimationView
import com.jaltevio.discover.followed_content.BaseFollowedFragment
import com.jaltevio.discover.followed_content.FollowedViewModel

/**
 * The followed authors screen's base: its view model, empty state and title feed the shared
 * followed-items fragment.
 */
abstract class FollowedBaseFragment : BaseFollowedFragment() {

    abstract fun getViewModel(): FollowedViewModel

    abstract fun getEmptyMessageRes(): Int

    abstract fun configureAnimation(lottieAnimationView: LottieAnimationView)

    abstract fun getTitle(): String

    override fun createViewModel(): FollowedViewModel = getViewModel()

    override fun getTrackingName(): String = getTitle()

    override fun applyEmptyAnimation(lottieAnimationView: LottieAnimationView) = configureAnimation(lottieAnimationView)

    override fun getEmptyTitleRes(): Int = getEmptyMessageRes()
}
