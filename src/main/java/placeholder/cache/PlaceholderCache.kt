package placeholder.cache

import android.graphics.drawable.Drawable

/**
 * The placeholders a screen has made, by key, so that each size and colour is drawn once. Each
 * get gives a new drawable of the kept one's state, so that several views can show it.
 */
class PlaceholderCache {

    private val states = HashMap<String, Drawable.ConstantState>()

    fun get(key: String): Drawable? = states[key]?.newDrawable()

    fun put(key: String, drawable: Drawable) {
        drawable.constantState?.let { states[key] = it }
    }
}
