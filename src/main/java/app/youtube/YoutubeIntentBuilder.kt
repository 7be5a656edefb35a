/*
 * Collects video and article details through chained setters, each storing one value and returning
 * the same builder, then build turns them into an Intent that starts YoutubeActivity with one
 * extra per field. Nothing is validated, so unset fields go in as null, except orderInParent,
 * which defaults to 0.
 */
package app.youtube

import android.content.Context
import android.content.Intent
import com.jaltevio.domain.model.Author
import com.jaltevio.video.youtube.YoutubeActivity
import app.android.AuthorFormatter

class YoutubeIntentBuilder {

    private var videoId: String? = null
    private var title: String? = null
    private var articleShortId: String? = null
    private var articleHeadline: String? = null
    /**
     * Stays 0 when setOrderInParent is never called.
     */
    private var orderInParent = 0
    private var authors: List<Author>? = null
    private var tagsList: String? = null
    private var topicName: String? = null

    /**
     * These extra keys must match the ones YoutubePresenter reads, such as youtube_video_id and
     * order_in_parent; renaming a key on one side makes the other side read null or 0.
     */
    fun build(context: Context?): Intent = Intent(context, YoutubeActivity::class.java).apply {
        putExtra("youtube_video_id", videoId)
        putExtra("video_title", title)
        putExtra("article_short_id", articleShortId)
        putExtra("article_headline", articleHeadline)
        putExtra("order_in_parent", orderInParent)
        putExtra("tags_list", tagsList)
        putExtra("topic_name", topicName)
        // Authors are the only field not stored as is: they pass through AuthorFormatter with a
        // comma separator argument, and the presenter reads the result back with getString.
        putExtra("authors", AuthorFormatter.format(authors, ","))
    }

    fun setVideoId(value: String?): YoutubeIntentBuilder {
        videoId = value
        return this
    }

    fun setVideoTitle(value: String?): YoutubeIntentBuilder {
        this.title = value
        return this
    }

    fun setArticleShortId(value: String?): YoutubeIntentBuilder {
        articleShortId = value
        return this
    }

    fun setArticleHeadline(value: String?): YoutubeIntentBuilder {
        articleHeadline = value
        return this
    }

    fun setOrderInParent(value: Int): YoutubeIntentBuilder {
        orderInParent = value
        return this
    }

    fun setTopicName(value: String?): YoutubeIntentBuilder {
        topicName = value
        return this
    }

    fun setAuthors(value: List<Author>?): YoutubeIntentBuilder {
        authors = value
        return this
    }

    fun setTagsList(value: String?): YoutubeIntentBuilder {
        tagsList = value
        return this
    }

}
