/*
 * Looks up the entry's field-icon view again on every invoke and returns it as a nullable
 * ImageView, so callers can hold the lookup as a plain function.
 */
package com.jaltevio.myaccount.ui.profile

import android.widget.ImageView
import app.ids.ViewIds

internal class ProfileIconLookup(
    private val entry: ProfileEntry
) : () -> ImageView? {
    override fun invoke() = entry.findViewById<ImageView>(ViewIds.trinity_mirror_profile_field_icon)
}
