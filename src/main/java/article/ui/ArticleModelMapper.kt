/*
 * Converts a domain ArticleUi into the three-section ArticleViewModel that the article view
 * renders. ArticleCardMapper's map builds each field through small private helpers. Those helpers
 * combine the article's own data with settings fixed at construction: the view type, the
 * commenting and bookmark switches, the date formatter and the image ratio resolver. The mapper
 * keeps no state between calls, so one instance can map any number of articles.
 */
package article.ui

import article.ui.ArticleView.ArticleViewModel
import article.ui.ArticleView.ArticleViewModel.BodySection
import article.ui.ArticleView.ArticleViewModel.BodySection.TagInfo
import article.ui.ArticleView.ArticleViewModel.BottomSection
import article.ui.ArticleView.ArticleViewModel.TopSection
import com.jaltevio.domain.model.ArticleUi
import imageratio.ImageRatioResolver
import kotlin.Function1
import teaser.LeadMediaType
import teaser.MediaFormatter
import text.TextFormatter
import java.util.Locale

interface ArticleModelMapper {
	fun map(articleUi: ArticleUi, shouldRenderLogo: Boolean, isSelectionModeEnabled: Boolean): ArticleViewModel

	/**
	 * viewType picks the image size through MediaFormatter, and getTeaserDate turns the article's
	 * publishedDate into display text.
	 */
	class ArticleCardMapper(private val viewType: Int,
							private val isCommentingEnabled: Boolean,
							private val isBookmarksEnabled: Boolean,
							private val getTeaserDate: Function1<Long, String>,
							private val imageRatioResolver: ImageRatioResolver) : ArticleModelMapper {
		override fun map(articleUi: ArticleUi, shouldRenderLogo: Boolean, isSelectionModeEnabled: Boolean): ArticleViewModel {
			// The predicate strips every leading and trailing char at or below a space, control
			// chars included, so "\tHeadline \n" becomes "Headline"; this trimmed text also goes
			// to the breaking and exclusive checks.
			val headline = articleUi.headline.trim { it <= ' ' }
			val summary = articleUi.leadText
			val tagInfo = getPrimaryTag(articleUi)
			val articleStyle = articleUi.articleStyle
			val teaserStyle = articleUi.teaserStyle
			val megaphone = getMegaphone(articleUi)
			val imageUrl = getImageUrl(articleUi)
			val authorImageUrl = getAuthorImageUrl(articleUi)
			val flagLabel = getFlagLabel(articleUi)
			val liveArticle = articleUi.isLive
			val mediaType = getLeadMediaType(articleUi)
			val timestamp = getTimestamp(articleUi)
			// Comments show only when both the global switch and the article allow them; with
			// isCommentingEnabled true but isCommentable false, commentsEnabled is false and
			// commentCount becomes -1, ignoring the stored count.
			val commentsEnabled = isCommentingEnabled && articleUi.isCommentable
			val commentCount = if (commentsEnabled) articleUi.commentCount else -1
			val saved = articleUi.isBookmarked
			val read = articleUi.isRead

			return ArticleViewModel(
				top = TopSection(
					imageUrl = imageUrl,
					authorImageUrl = authorImageUrl,
					flag = flagLabel,
					isLiveArticle = liveArticle,
					leadMediaType = mediaType,
					isOpinion = articleUi.isOpinion,
					isBreaking = isBreakingHeadline(headline),
					isExclusive = isExclusiveHeadline(headline),
					shouldRenderLogo = shouldRenderLogo,
					isSelectionModeEnabled = isSelectionModeEnabled,
					isSelectedToRemove = articleUi.isSelectedToRemove
				),
				body = BodySection(
					headline = headline,
					leadText = summary,
					tag = tagInfo,
					articleStyle = articleStyle,
					teaserStyle = teaserStyle,
					megaphone = megaphone
				),
				bottom = BottomSection(
					timestamp = timestamp,
					commentsEnabled = commentsEnabled,
					commentCount = commentCount,
					bookmarksEnabled = isBookmarksEnabled,
					bookmarked = saved
				),
				isRead = read
			)
		}

		/**
		 * A live article never gets a lead media badge, so isLive true with mediaType "video"
		 * still yields None.
		 */
		private fun getLeadMediaType(article: ArticleUi): LeadMediaType {
			return if (article.isLive) LeadMediaType.None else toMediaType(article.mediaType)
		}

		/**
		 * Only the first tag is used; with no tags the result is id -1 named "News", and a first
		 * tag with an empty name keeps its id but is named "News".
		 */
		private fun getPrimaryTag(articleUi: ArticleUi): TagInfo {
			return if (articleUi.tags.isEmpty()) {
				TagInfo(-1, "News")
			} else articleUi.tags.first().let {
				TagInfo(it.id, if (it.name.isNotEmpty()) TextFormatter.Companion.format(it.name) else "News")
			}
		}

		/**
		 * An author image is returned only for exactly one author; null, empty or several authors
		 * all give null.
		 */
		private fun getAuthorImageUrl(articleUi: ArticleUi): String? {
			return if (articleUi.authors.isNullOrEmpty() || articleUi.authors.size > 1)
				null
			else articleUi.authors.first().imageUrl
		}

		/**
		 * Live wins over opinion, which wins over the stored flag, so a live opinion piece shows
		 * "LIVE"; a flag "exclusive" becomes "EXCLUSIVE", with Locale.ROOT keeping the case
		 * mapping independent of the device locale.
		 */
		private fun getFlagLabel(articleUi: ArticleUi): String {
			return when {
				articleUi.isLive -> "LIVE"
				articleUi.isOpinion -> "Opinion"
				articleUi.flag.isNullOrEmpty() -> ""
				else -> articleUi.flag?.uppercase(Locale.ROOT) ?: ""
			}
		}

		/**
		 * Returns false for any headline, so TopSection.isBreaking and isExclusive are always
		 * false.
		 */
		private fun isBreakingHeadline(headline: String) = false

		private fun isExclusiveHeadline(headline: String) = false

		/**
		 * Matching is exact and case-sensitive, so "Video" or null maps to None.
		 */
		private fun toMediaType(type: String?): LeadMediaType {
			return when {
				"image" == type -> LeadMediaType.Image
				"video" == type -> LeadMediaType.Video
				"gallery" == type -> LeadMediaType.Gallery
				else -> LeadMediaType.None
			}
		}

		private fun getTimestamp(article: ArticleUi): String {
			// The formatter's text is lowercased with UK rules, e.g. "2 Hours Ago" becomes "2
			// hours ago".
			return getTeaserDate.invoke(article.publishedDate).lowercase(Locale.UK)
		}

		private fun getMegaphone(articleUi: ArticleUi): String? {
			return articleUi.megaphone
		}

		// Without a URL template the formatter supplies the image URL; otherwise the template is filled in.
		private fun getImageUrl(articleUi: ArticleUi): String {
			val imageUrlFormat = articleUi.imageUrlFormat
			return when {
				imageUrlFormat.isNullOrEmpty() -> {
					MediaFormatter.defaultImageUrl(articleUi, viewType)
				}
				else -> {
					// When no ratio is resolved for this viewType, the image URL is an empty
					// string rather than the unfilled template.
					val dim = MediaFormatter.imageRatio(imageRatioResolver, viewType)
							?: return ""
					// Only the width is passed, so the template's single format specifier receives
					// it, e.g. ".../%d/img.jpg" with width 640 gives ".../640/img.jpg".
					String.format(imageUrlFormat, dim.width)
				}
			}
		}
	}
}
