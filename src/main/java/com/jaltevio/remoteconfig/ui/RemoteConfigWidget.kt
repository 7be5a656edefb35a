package com.jaltevio.remoteconfig.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.TextViewCompat
import app.remoteconfig2.RemoteConfigRepository

/**
 * Lists the remote flags with a switch each for their local override, under a switch that turns
 * the overrides on or off as a whole.
 */
class RemoteConfigWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @StyleRes
    private var textAppearance: Int = 0

    init {
        orientation = VERTICAL
    }

    /**
     * Rebuilds the switches from the repository's flags; each change is saved at once.
     */
    fun setPresenter(repository: RemoteConfigRepository) {
        removeAllViews()
        addSwitch(ENABLED_LABEL, repository.isEnabled()) { repository.setEnabled(it) }
        repository.getConfigPairs().forEach { pair ->
            addSwitch(pair.key, pair.value) { repository.setOverride(pair.key, it) }
        }
    }

    fun applyTextAppearance(@StyleRes textAppearance: Int) {
        this.textAppearance = textAppearance
        for (index in 0 until childCount) {
            TextViewCompat.setTextAppearance(getChildAt(index) as SwitchCompat, textAppearance)
        }
    }

    private fun addSwitch(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        val switch = SwitchCompat(context).apply {
            text = label
            isChecked = checked
            if (textAppearance != 0) TextViewCompat.setTextAppearance(this, textAppearance)
            setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
        }
        addView(switch, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private companion object {
        const val ENABLED_LABEL = "Overrides enabled"
    }
}
