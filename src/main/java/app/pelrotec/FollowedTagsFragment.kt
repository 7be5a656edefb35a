/*
 * Adapts the followed-items screen to tags. Its overrides supply the tags view model, empty-state
 * text, title and a theme-colored Lottie animation.
 */
package app.pelrotec

import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.jaltevio.discover.R
import com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel
import app.lottie.LottieHelper

class FollowedTagsFragment : FollowedItemsFragment() {

    companion object {
        fun create(): FollowedTagsFragment {
            return FollowedTagsFragment()
        }
    }

    /**
     * Scoped to this fragment and created lazily on first access.
     */
    private val viewModel: FollowedTagsViewModel by viewModels()

    override fun getFollowedTagsViewModel(): FollowedTagsViewModel = viewModel

    override fun getEmptyStateResId(): Int = R.string.discover_followed_tags_empty

    override fun setupAnimation(lottieAnimationView: LottieAnimationView) {
        // Colors come from theme attributes, and requireContext throws unless the fragment is
        // attached.
        LottieHelper.setupColoredAnimation(
            requireContext(),
            R.raw.follow_a_tags,
            R.attr.colorPrimaryVariant,
            R.attr.colorPrimaryOnSurface,
            R.attr.colorSurface,
            R.attr.textColorSecondary,
            lottieAnimationView
        )
    }

    override fun getTitle() = getString(R.string.discover_tags_title)
}
