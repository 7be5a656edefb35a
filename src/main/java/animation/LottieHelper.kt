/*
 * Loads a raw Lottie animation into a view, tints four groups of named layers with colours, then
 * starts playback. setUpAnimation turns the four colour resources into colour ints through the
 * context and hands them to colorAnimation, which sets the animation, adds one colour filter per
 * layer name and plays, in that order.
 */
package animation

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/**
 * The empty-state animations are drawn in the theme's colours: each of the four colours fills the
 * layers named after its role.
 */
object LottieHelper {

    fun setUpAnimation(
        context: Context,
        @RawRes animation: Int,
        @ColorRes primary: Int,
        @ColorRes primaryOnSurface: Int,
        @ColorRes surface: Int,
        @ColorRes textSecondary: Int,
        lottieAnimationView: LottieAnimationView
    ) {
        colorAnimation(
            lottieAnimationView,
            animation,
            ContextCompat.getColor(context, primary),
            ContextCompat.getColor(context, primaryOnSurface),
            ContextCompat.getColor(context, surface),
            ContextCompat.getColor(context, textSecondary)
        )
    }

    /**
     * The key path "**", name, "**" matches a layer with that name at any depth and everything
     * under it. Every shape inside such a layer takes that colour, while layers with other names
     * keep the colours drawn in the file.
     */
    internal fun colorAnimation(
        lottieAnimationView: LottieAnimationView,
        @RawRes animation: Int,
        @ColorInt primary: Int,
        @ColorInt primaryOnSurface: Int,
        @ColorInt surface: Int,
        @ColorInt textSecondary: Int
    ) {
        lottieAnimationView.setAnimation(animation)
        mapOf(
            LAYER_PRIMARY to primary,
            LAYER_PRIMARY_ON_SURFACE to primaryOnSurface,
            LAYER_SURFACE to surface,
            LAYER_TEXT_SECONDARY to textSecondary
        ).forEach { (layer, color) ->
            lottieAnimationView.addValueCallback(
                KeyPath("**", layer, "**"),
                LottieProperty.COLOR_FILTER,
                LottieValueCallback(SimpleColorFilter(color))
            )
        }
        lottieAnimationView.playAnimation()
    }

    /**
     * These are the layer names an animation file must use for a colour to reach it; a file with
     * no layer of one of these names stays uncoloured there.
     */
    private const val LAYER_PRIMARY = "primary"
    private const val LAYER_PRIMARY_ON_SURFACE = "primary_on_surface"
    private const val LAYER_SURFACE = "surface"
    private const val LAYER_TEXT_SECONDARY = "text_secondary"
}
