/*
 * Callbacks a followed-content fragment uses to control the edit button.
 */
package com.jaltevio.discover.followed_content

interface FollowedContentView {
    fun setEditMode(isInEditMode: Boolean)
    fun setEditButtonHidden(hidden: Boolean)
}
