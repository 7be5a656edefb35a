/*
 * Describes one launcher shortcut: its id, its label, an icon from either a drawable resource or a
 * bitmap, and the intent it launches.
 */
package shortcuts

import android.content.Intent

data class Shortcut(
        val id: String,
        val name: String,
        val icon: ShortcutIcon,
        val intent: Intent
) {
    sealed class ShortcutIcon {
        data class Drawable(val drawableRes: Int) : ShortcutIcon()
        data class Bitmap(val bitmap: android.graphics.Bitmap) : ShortcutIcon()
    }
}
