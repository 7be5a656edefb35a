package com.jaltevio.myaccount.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import app.ids.LayoutResources
import app.ids.ViewIds

/**
 * The three different states of this view are:
 *
 * 1. plain: shows the field value and description without an icon (e.g. first name)
 * 2. field: shows the field icon, field value and field description (e.g. e-mail)
 * 3. buttonreset: is value plus reset button (e.g. password)
 */
class ProfileEntry @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    /**
     * These lookups work because init has already inflated the entry layout into this view.
     */
    private val icon by lazy { findViewById<ImageView>(ViewIds.trinity_mirror_profile_field_icon) }
    private val value by lazy { findViewById<TextView>(ViewIds.trinity_mirror_profile_field_value) }
    private val description by lazy { findViewById<TextView>(ViewIds.trinity_mirror_profile_field_desc) }
    private val button by lazy { findViewById<TextView>(ViewIds.trinity_mirror_profile_button_reset) }

    init {
        // The layout is attached as children of this view, so findViewById on this finds the field
        // views.
        inflate(context, LayoutResources.jaltevio_sso_activity_profile_entry, this)
    }

    // Configures the appearance of this view to be in the "plain" state.
    fun bindPlain(@Suppress("SameParameterValue") fieldValue: String,
                  fieldDescription: String) {
        // The value -1 means "no icon". The icon is made INVISIBLE rather than GONE, so it keeps
        // its space and values line up with entries that show an icon.
        setIcon(-1)
        setValueText(fieldValue)
        setDescriptionText(fieldDescription)
    }

    // Configures the appearance of this view to be in the "button" state.
    fun showResetButton(@DrawableRes fieldIcon: Int, fieldValue: String) {
        setIcon(fieldIcon)
        setValueText(fieldValue)
        // Nothing in this class undoes these two changes. bindPlain and bindField neither hide the
        // button nor show the description again.
        button.isVisible = true
        description.isVisible = false

        // without a description, the value is aligned with the icon
        applyValueConstraints()
    }

    // Configures the appearance of this view to be in the "field" state.
    fun bindField(@DrawableRes fieldIcon: Int, fieldValue: String, fieldDescription: String) {
        setIcon(fieldIcon)
        setValueText(fieldValue)
        setDescriptionText(fieldDescription)
    }

    fun setOnResetClickListener(clickListener: OnClickListener) {
        button.setOnClickListener(clickListener)
    }

    /**
     * This returns the text currently shown, so it reflects whatever was bound last.
     */
    fun getFieldValue() = value.text

    private fun applyValueConstraints() {
        ConstraintSet().run {
            // Cloning copies the current constraints, so only the value's top and bottom margin
            // change.
            clone(this@ProfileEntry)

            // Set top of field value at top of icon
            val fieldId = ViewIds.trinity_mirror_profile_field_value
            connect(
                    fieldId, ConstraintSet.TOP,
                    ViewIds.trinity_mirror_profile_field_icon, ConstraintSet.TOP
            )

            // Remove the bottom margin of the field value
            setMargin(fieldId, ConstraintSet.BOTTOM, 0)
            applyTo(this@ProfileEntry)
        }
    }

    /**
     * A null description clears the text.
     */
    private fun setDescriptionText(description: String?) {
        this.description.text = description
    }

    private fun setValueText(fieldValue: String?) {
        this.value.text = fieldValue
    }

    private fun setIcon(@DrawableRes fieldIcon: Int) {
        if (fieldIcon == -1) {
            icon.visibility = View.INVISIBLE
        } else {
            icon.visibility = View.VISIBLE
            icon.setImageResource(fieldIcon)
        }
    }
}
