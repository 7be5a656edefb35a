/*
 * Bundles toggles, layout sizes and colours with an orientation and text appearance.
 */
package article.ui

import androidx.annotation.StyleRes
import teaser.Orientation

interface ArticleStyle : StyleToggles, FollowedConfig, StyleColors
{
	val orientation: Orientation

	@get:StyleRes
	val textAppearance: Int
}
