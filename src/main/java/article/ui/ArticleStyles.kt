/*
 * Defines the preset ArticleStyle instances used across article cards. Each style class gets its
 * interfaces by delegating to small private implementations: light or dark colours, regular or
 * small sizes, and the tag toggle. It then overrides only the text appearance and, for some
 * styles, the tag style or the fixed flag. All presets are created once, when ArticleStyles is
 * first accessed.
 */
package article.ui

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import res.ResColor
import res.ResDimen
import res.ResStyle
import teaser.Orientation

object ArticleStyles {
	val defaultStyle = DefaultArticleStyle(Orientation.Vertical)
	val bottomStyle = BottomArticleStyle(Orientation.Vertical)
	/**
	 * Alt variants differ from their base preset only in horizontal orientation.
	 */
	val bottomAltStyle = BottomArticleStyle(Orientation.Horizontal)
	val onPrimarySurfaceStyle = OnPrimarySurfaceStyle(Orientation.Vertical)
	val onPrimarySubtitleStyle = OnPrimarySubtitleStyle(Orientation.Vertical)
	val onPrimarySubtitleAltStyle = OnPrimarySubtitleStyle(Orientation.Horizontal)
	/**
	 * Differs from bottomStyle only in isFixed being false.
	 */
	private val bottomDisabledStyle = BottomArticleStyle(Orientation.Vertical, false)

	private class ToggleStyle : StyleToggles {
		// Read once when each ToggleStyle is built; since presets are built at object init, later
		// settings changes do not reach them.
		override val isEnabled = TeaserSettings.current().isPrimaryTagEnabled

		override val isFixed = true

		// The getter runs on each access, but its choice depends only on the already fixed
		// isEnabled.
		override val tagStyleRes: Int
			get() = if (isEnabled) ResStyle.Text_Body2_Tag_Primary
			else ResStyle.Text_Body2_Tag
	}

	private class TextColors : StyleColors {
		override val appearance: Int = ResStyle.TextAppearance_Caption

		override fun getPrimaryVariantColor(context: Context) = ContextCompat.getColor(context, ResColor.colorPrimaryVariant)

		override fun getDividerColor(context: Context) = ContextCompat.getColor(context, ResColor.colorDivider)

		/**
		 * Light styles use 0 as their fallback, a fully transparent colour int.
		 */
		override fun getFallbackColor(context: Context) = 0
	}

	private class DarkTextColors : StyleColors {
		override val appearance: Int = ResStyle.TextAppearance_Caption_OnPrimarySurfaceSecondary

		override fun getFallbackColor(context: Context) = ContextCompat.getColor(context, ResColor.colorSurfaceDark)

		override fun getPrimaryVariantColor(context: Context) = ContextCompat.getColor(context, ResColor.colorPrimaryOnDark)

		override fun getDividerColor(context: Context) = ContextCompat.getColor(context, ResColor.colorDividerOnDark)
	}

	private class Dimensions : FollowedConfig {
		override fun getViewMargin(context: Context) = context.resources.getDimensionPixelSize(ResDimen.viewMargin)
		/**
		 * Unlike the tag toggle, this reads the current settings on every call.
		 */
		override fun isCommentingAllowed(context: Context) = TeaserSettings.current().isCommentingAllowed
		override fun getTeaserImageHeight(res: Resources) = res.getDimensionPixelSize(ResDimen.vert_large_teaser_image_height)
		override fun getAvatarSize(context: Context) = context.resources.getDimensionPixelSize(ResDimen.avatarSizeSmall)
	}

	private class SmallDimensions : FollowedConfig {
		override fun getViewMargin(context: Context) = context.resources.getDimensionPixelSize(ResDimen.viewMarginSmall)
		override fun getTeaserImageHeight(res: Resources) = res.getDimensionPixelSize(ResDimen.vert_small_teaser_image_height)
		override fun getAvatarSize(context: Context) = context.resources.getDimensionPixelSize(ResDimen.vert_small_teaser_media_icon_size)

		/**
		 * Small layouts never allow commenting, whatever the settings say.
		 */
		override fun isCommentingAllowed(context: Context) = false
	}

	class DefaultArticleStyle(override val orientation: Orientation) : ArticleStyle,
		StyleColors by TextColors(), FollowedConfig by Dimensions(), StyleToggles by ToggleStyle() {
		override val textAppearance: Int = ResStyle.Text_H5
	}

	class BottomArticleStyle(override val orientation: Orientation, isBottomEnabled: Boolean = true) : ArticleStyle,
		StyleColors by TextColors(), FollowedConfig by SmallDimensions(), StyleToggles by ToggleStyle() {
		override val textAppearance: Int = ResStyle.TextAppearance_Subtitle2

		/**
		 * Replaces the delegated isFixed, which is always true, with the constructor flag.
		 */
		override val isFixed: Boolean = isBottomEnabled
	}

	class OnPrimarySurfaceStyle(override val orientation: Orientation) : ArticleStyle,
		StyleColors by DarkTextColors(), FollowedConfig by Dimensions(), StyleToggles by ToggleStyle() {
		override val textAppearance: Int = ResStyle.Text_H5_OnPrimarySurface

		/**
		 * Forces the opinion tag style, overriding ToggleStyle's choice whatever isEnabled is.
		 */
		override val tagStyleRes: Int = ResStyle.Text_Body2_Tag_Opinion
	}

	class OnPrimarySubtitleStyle(override val orientation: Orientation) : ArticleStyle,
		StyleColors by DarkTextColors(), FollowedConfig by SmallDimensions(), StyleToggles by ToggleStyle() {
		override val textAppearance: Int = ResStyle.TextAppearance_Subtitle2_OnPrimarySurface

		override val tagStyleRes: Int = ResStyle.Text_Body2_Tag_Opinion
	}
}
