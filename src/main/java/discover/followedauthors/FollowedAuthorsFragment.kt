/*
 * Specializes FollowedBaseFragment for followed authors. It supplies a FollowedAuthorsViewModel
 * scoped to this fragment, the empty-list message, the title and the setup for the empty-state
 * animation. Callers get a new instance through create.
 */
package discover.followedauthors

import androidx.fragment.app.viewModels
import animation.LottieHelper
import com.airbnb.lottie.LottieAnimationView
import com.jaltevio.discover.R
import com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel

class FollowedAuthorsFragment : FollowedBaseFragment() {

    companion object {
        fun create() = FollowedAuthorsFragment()
    }

    private val followedAuthorsViewModel: FollowedAuthorsViewModel by viewModels()

    override fun getViewModel() = followedAuthorsViewModel
    override fun getEmptyMessageRes(): Int = R.string.discover_followed_authors_empty

    override fun configureAnimation(lottieAnimationView: LottieAnimationView) {
        // requireContext throws if the fragment is not attached, so this runs only while the
        // fragment is attached.
        val context = requireContext()
        LottieHelper.setUpAnimation(
            context,
            R.raw.follow_an_authors,
            R.color.colorPrimaryVariant,
            R.color.colorPrimaryOnSurface,
            R.color.colorSurface,
            R.color.textColorSecondary,
            lottieAnimationView
        )
    }

    override fun getTitle() = getString(R.string.discover_authors_title)
}
