/*
 * Exercises the article store and its content, gallery and gallery image helpers over one
 * MirrorDatabaseHelper, writing through its writable database and reading back through the same
 * helpers. storeArticle writes article 101 into topic sections_news and adds two content rows
 * keyed by the article's row id; the gallery tests then attach a gallery to the second content row
 * as read back. Each test gets its own helper, closed afterwards.
 */
package app.article.storage

import app.cache.ContentRecord
import app.cache.MirrorDatabaseHelper
import app.gallery.ContentTypeHelper
import app.gallery.GalleryImageContentTypeHelper
import app.gallery.PhotoGalleryContentTypeStore
import com.jaltevio.news.remote.model.ArticleMetadataDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import crash.TestCrashLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An article stored as the topic sync stores it: its row, its content items and a gallery with its
 * photos, read back as the article page reads them.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleContentsTest {

    private val helper = MirrorDatabaseHelper(RuntimeEnvironment.getApplication(), TestCrashLogger())
    private val db = helper.writableDatabase
    private val articles = ArticleStoreImpl(helper)
    private val contents = ContentTypeHelper(helper)
    private val images = GalleryImageContentTypeHelper(helper)
    private val galleries = PhotoGalleryContentTypeStore(helper, images)

    @After
    fun close() = helper.close()

    /**
     * The published date 2024-03-01T09:30:00.000Z is read back as 1709285400000 ms since the epoch
     * (UTC).
     */
    private val article = ArticleMetadataDto(
        101, "news", ArticleMetadataDto.Attributes(
            publishedDate = "2024-03-01T09:30:00.000Z",
            checksum = "abc",
            title = "Floods close the bridge",
            authors = listOf(ArticleMetadataDto.AuthorDto("7", "Jane Smith", null, "Reporter")),
            tags = listOf(ArticleMetadataDto.TagDto(3, "Weather"))
        )
    )

    private fun image(id: Long, caption: String) = ContentImageDto(ContentImageDto.Data(
        "image", id, ContentImageDto.Attributes(caption, "Photo: BP", null, 800, 600),
        ContentImageDto.Links("https://img/$id.jpg", null, null)
    ))

    /**
     * Gallery 55 has image 1 as its cover and images 2 and 3 as its included photos.
     */
    private val gallery = ContentGalleryDto(
        ContentGalleryDto.Data("gallery", 55, ContentGalleryDto.Attributes("The floods", image(1, "Cover"))),
        listOf(image(2, "River"), image(3, "Bridge"))
    )

    private fun storeArticle(): app.gallery.ArticleContent {
        val row = articles.insertArticle(db, article, "sections_news", 0, false, false)
        // The article's row id becomes the table id that links its content rows to it.
        val tableId = row.rowId().toString()
        // The gallery is written first with 1 and the paragraph second with 0; reads come back
        // ordered by this value, so the paragraph is listed first.
        contents.insert(db, ContentRecord("101", "sections_news", tableId, null, 1, "gallery", title = "The floods"))
        contents.insert(db, ContentRecord("101", "sections_news", tableId, null, 0, "paragraph", text = "<p>Water rose</p>"))
        return row
    }

    @Test
    fun storedArticle_readsBackWithItsTeaserFields() {
        storeArticle()

        // Read as the topic list reads it, with a limit of 20.
        val stored = articles.getArticlesForTopic("sections_news", 20).single()
        assertEquals("101", stored.id)
        assertEquals("Floods close the bridge", stored.headline)
        assertEquals(1709285400000L, stored.publishedDate)
        assertEquals(listOf("Jane Smith"), stored.authors.map { it.name })
        assertEquals(listOf("Reporter"), stored.authors.map { it.jobTitle })
        assertEquals(listOf("Weather"), stored.tags.map { it.name })
        // The order map, keyed by article id, holds the article's position 0 and its checksum
        // "abc".
        assertEquals(Pair(0, "abc"), articles.getArticleOrderByTopic("sections_news")["101"])
    }

    @Test
    fun contents_readBackInOrder_withTheGalleryAndItsPhotos() {
        storeArticle()
        // Index 1 is the gallery item once contents are read back in order.
        val galleryItem = contents.getContents("101", "sections_news")[1]
        // The gallery is stored under the content row's id with the "CONTENT_" prefix, and its
        // included images are then stored against the value insert returns.
        galleries.insert(db, gallery, app.gallery.ArticleContent(galleryItem.rowId, "CONTENT_"), 1)
            .also { images.insertImages(gallery.included, it) }

        val stored = contents.getContents("101", "sections_news")
        assertEquals(listOf("paragraph", "gallery"), stored.map { it.type })
        assertEquals("<p>Water rose</p>", stored[0].text)

        // Looked up by the content row id as a string; the cover URL comes from the cover image,
        // and images holds only the included photos, not the cover.
        val storedGallery = galleries.findByParentId(galleryItem.rowId.toString())!!
        assertEquals("The floods", storedGallery.galleryTitle)
        assertEquals("https://img/1.jpg", storedGallery.coverImageUrl)
        assertEquals(listOf("River", "Bridge"), storedGallery.images.map { it.description })
        assertEquals(800, storedGallery.images[0].width)
    }

    @Test
    fun storingTheArticleAgain_replacesItsContentsAndGallery() {
        storeArticle()
        val galleryItem = contents.getContents("101", "sections_news")[1]
        images.insertImages(gallery.included, galleries.insert(db, gallery, app.gallery.ArticleContent(galleryItem.rowId, "CONTENT_"), 1))

        // Inserting the same article into the same topic again deletes its contents, gallery and
        // images, and still leaves one article.
        articles.insertArticle(db, article, "sections_news", 0, false, false)

        assertTrue(contents.getContents("101", "sections_news").isEmpty())
        assertNull(galleries.findByParentId(galleryItem.rowId.toString()))
        assertEquals(0L, images.count())
        assertEquals(1, articles.getArticleCount())
    }

    @Test
    fun staleEntries_leaveTheTopic_andTheCleanUpDeletesThem() {
        storeArticle()
        // The flags read for the topic are saved straight back.
        val flags = articles.getAllTopicArticles().getValue("sections_news")

        articles.saveTopicArticles(db, flags)

        // After that save the article is no longer listed for the topic, and cleanDirtyArticles
        // with null reports one article removed along with its contents.
        assertTrue(articles.getArticlesForTopic("sections_news", 20).isEmpty())
        assertEquals(1, articles.cleanDirtyArticles(db, null))
        assertEquals(0L, contents.getContents("101", "sections_news").size.toLong())
    }
}
