/*
 * Shows a horizontal row of icons, one for each account type the user has, and hides itself when
 * there are none. setAccounts clears earlier icons, sets visibility, sorts the types by the
 * position in the companion's lookup table and adds one image view per type. Each view takes its
 * drawable and content description from that same table. Every icon is square and has equal
 * margins, both sized from dimension resources.
 */
package com.jaltevio.myaccount.ui.profile

import account.AccountType
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import app.ids.DimenResources
import resources.DrawableResources
import resources.StringResources

// Shows icons for each account owned by user
// E.g Gmail, Facebook, Twitter, Email etc.
internal class MyProfileAccountsView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Starts hidden, so nothing shows until setAccounts receives a non-empty set.
     */
    init {
        orientation = HORIZONTAL
        visibility = GONE
    }

    /**
     * Every type passed must have an entry in accountInfoByProvider, otherwise the !! lookups in
     * sorting and in addAccountView throw.
     */
    fun setAccounts(providers: Set<AccountType>) {
        // Clearing first keeps repeated calls from stacking icons from earlier sets.
        removeAllViews()
        setVisibility(providers.isNotEmpty())

        // Sorting by position gives a fixed order whatever the input set's order: {Twitter, Gmail}
        // has positions 3 and 1, so the Gmail icon is added first. Positions are distinct, so the
        // comparator never merges two types.
        providers.toSortedSet(providerComparator())
            .forEach { addAccountView(it) }
    }

    private fun setVisibility(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    private fun providerComparator() = Comparator<AccountType> { o1, o2 -> compareProviders(o1, o2) }
    private fun addAccountView(provider: AccountType) {
        val view = AppCompatImageView(context).apply {
            setImageResource(accountInfoByProvider[provider]!!.profileAvatarResId)
            contentDescription = this@MyProfileAccountsView.resources
                .getString(accountInfoByProvider[provider]!!.contentDescription)
        }
        addView(view, createIconLayoutParams())
    }

    /**
     * Width and height both use viewMarginExtraLarge, so icons are square, with
     * viewMarginExtraSmall on every side.
     */
    private fun createIconLayoutParams(): LayoutParams {
        val smallPadding = resources.getDimensionPixelSize(DimenResources.viewMarginExtraSmall)
        val largeSize = resources.getDimensionPixelSize(DimenResources.viewMarginExtraLarge)
        val layoutParams = LayoutParams(largeSize, largeSize)
        layoutParams.setMargins(smallPadding, smallPadding, smallPadding, smallPadding)
        return layoutParams
    }

    companion object {
        /**
         * Ascending by the table's position field.
         */
        private fun compareProviders(o1: AccountType, o2: AccountType): Int {
            val pos1: Int = accountInfoByProvider[o1]!!.position
            val pos2: Int = accountInfoByProvider[o2]!!.position
            return pos1.compareTo(pos2)
        }

        /**
         * Per-type display data: sort position, drawable, and the string used as the accessibility
         * content description.
         */
        data class AccountInfo(val position: Int, @DrawableRes val profileAvatarResId: Int, @StringRes val contentDescription: Int)

        /**
         * Covers five account types; positions 1 to 5 set the order in which icons are added.
         */
        private val accountInfoByProvider = mapOf(
            AccountType.Gmail to AccountInfo(1, DrawableResources.ic_profile_account_gmail, StringResources.trinity_mirror_profile_content_desc_gmail),
            AccountType.Facebook to AccountInfo(2, DrawableResources.ic_profile_account_facebook, StringResources.trinity_mirror_profile_content_desc_facebook),
            AccountType.Twitter to AccountInfo(3, DrawableResources.ic_profile_account_twitter, StringResources.trinity_mirror_profile_content_desc_twitter),
            AccountType.Email to AccountInfo(4, DrawableResources.ic_profile_account_mail, StringResources.trinity_mirror_profile_content_desc_email),
            AccountType.Apple to AccountInfo(5, DrawableResources.ic_profile_account_apple, StringResources.trinity_mirror_profile_content_desc_apple)
        )
    }
}
