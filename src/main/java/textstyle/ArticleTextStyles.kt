package textstyle

import article.detail.TextSizes
import com.jaltevio.article.fragment.FontProvider
import com.jaltevio.domain.model.Content

/**
 * The text styles of an article page (density, the reader's text sizes, the fonts). The loading
 * interactor passes each loaded content list through map before showing it.
 */
class ArticleTextStyles(
    private val screenDensity: ScreenDensity,
    private val textSizes: TextSizes,
    private val fontProvider: FontProvider
) {

    /**
     * The items as the page shows them. Content carries no style of its own (the views apply the
     * sizes and fonts when they bind), so the list is handed on as it came.
     */
    fun map(contents: List<Content>): List<Content> = contents
}
