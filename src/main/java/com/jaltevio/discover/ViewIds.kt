package com.jaltevio.discover

/**
 * View ids of the followed-item rows.
 */
object ViewIds {
    @JvmField val followed_item_toggle = R.id.followed_item_toggle
    @JvmField val followed_item_name = R.id.followed_item_name
}
