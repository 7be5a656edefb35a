/*
 * Colours a Lottie animation from theme attributes: each of four attribute ids is resolved against
 * the context's theme to a colour int, and the colours are handed with the raw animation resource
 * to animation.LottieHelper.colorAnimation.
 */
package app.lottie

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import animation.LottieHelper as ColorLottieHelper

/**
 * Like animation.LottieHelper, with the colours taken from the context's theme attributes.
 */
object LottieHelper {

    fun setupColoredAnimation(
        context: Context,
        @RawRes animation: Int,
        @AttrRes primary: Int,
        @AttrRes primaryOnSurface: Int,
        @AttrRes surface: Int,
        @AttrRes textSecondary: Int,
        lottieAnimationView: LottieAnimationView
    ) {
        // Argument order must match colorAnimation's parameters: primary, primary-on-surface,
        // surface, then secondary text.
        ColorLottieHelper.colorAnimation(
            lottieAnimationView,
            animation,
            context.themeColor(primary),
            context.themeColor(primaryOnSurface),
            context.themeColor(surface),
            context.themeColor(textSecondary)
        )
    }

    private fun Context.themeColor(@AttrRes attr: Int): Int {
        val value = TypedValue()
        // With resolveRefs true, an attribute that points to another resource is followed to its
        // final value before data is read.
        theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
