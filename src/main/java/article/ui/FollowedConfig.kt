package article.ui

import android.content.Context
import android.content.res.Resources

/**
 * The sizes of an article card, and whether it may show comments.
 */
interface FollowedConfig {
    fun getViewMargin(context: Context): Int

    fun isCommentingAllowed(context: Context): Boolean

    fun getTeaserImageHeight(res: Resources): Int

    fun getAvatarSize(context: Context): Int
}
