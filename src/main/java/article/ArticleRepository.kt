/*
 * Declares the contract for reading, refreshing, bookmarking and removing articles and their
 * content. Most methods return RxJava Single or Completable values. Methods marked WorkerThread
 * return plain values and block the caller, so they must be called off the main thread.
 */
package article

import androidx.annotation.WorkerThread
import article.sync.ArticleRequestResult
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.PhotoGalleryContentType
import content.ContentKey
import io.reactivex.Completable
import io.reactivex.Single

interface ArticleRepository {
    fun getArticle(articleId: String): Single<ArticleRequestResult>

    @WorkerThread
    fun getArticleUi(articleId: String, articleOwnerUrl: String): ArticleUi?

    @WorkerThread
    fun getArticleCount(): Int

    fun getPodcastArticles(): Single<List<ArticleUi>>

    @WorkerThread
    fun resolveArticles(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>>

    fun getInstagramEmbed(key: ContentKey, instagramId: String): Single<String>

    fun getContents(key: ContentKey): Single<List<Content>>


    fun getArticlesByTopic(topicKey: String, count: Int): Single<List<ArticleUi>>

    /**
     * Returns nothing, so callers cannot observe when the refresh finishes or whether it fails.
     */
    fun refreshArticle(articleId: String)

    fun setBookmarked(articleIds: List<String>, isBookmarked: Boolean): Completable

    fun removeArticles(articleIds: List<String>): Completable

    fun deleteArticle(articleId: String): Completable

    fun getPhotoGallery(contentTableId: String): Single<PhotoGalleryContentType?>

    fun getTopicArticles(topicKey: String): Single<List<ArticleUi>>

    fun getChildContents(key: ContentKey, parentId: String): Single<List<Content>>
}
