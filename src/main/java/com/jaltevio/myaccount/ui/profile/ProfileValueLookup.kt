/*
 * Looks up the entry's field-value view again on every invoke and returns it as a nullable
 * TextView, so callers can hold the lookup as a plain function.
 */
package com.jaltevio.myaccount.ui.profile

import android.widget.TextView
import app.ids.ViewIds

internal class ProfileValueLookup(
    private val entry: ProfileEntry
) : () -> TextView? {
    override fun invoke() = entry.findViewById<TextView>(ViewIds.trinity_mirror_profile_field_value)
}
