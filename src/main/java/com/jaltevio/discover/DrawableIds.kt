package com.jaltevio.discover

/**
 * The followed-item rows' selection boxes.
 */
object DrawableIds {
    @JvmField val ic_checkbox_on = R.drawable.ic_checkbox_on
    @JvmField val ic_checkbox_off = R.drawable.ic_checkbox_off
}
