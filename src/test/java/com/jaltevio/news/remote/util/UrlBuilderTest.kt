/*
 * Checks the URL helpers and the article link parser. UrlBuilder keeps a base URL that is set once
 * and read by getConfigUrl. The content builders instead take the API root, platform, publication
 * and id as arguments and join them with slashes. A blank API root, platform or publication makes
 * them throw IllegalArgumentException with one shared message. ArticleUrlProcessor takes a link
 * and a second host, and exposes the article id, the domain and a url with a scheme.
 */
package com.jaltevio.news.remote.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlBuilderTest {

    @Test
    fun configUrl_isBuiltFromTheStoredBase_withOrWithoutVersion() {
        // The base is stored inside UrlBuilder, so it has to be set before getConfigUrl is called.
        UrlBuilder.setBaseUrl("http://127.0.0.1:8080/api")

        assertEquals("http://127.0.0.1:8080/api/apps/mirror/v3", UrlBuilder.getConfigUrl("mirror", "v3"))
        // An empty or a null version both drop the last segment: "mirror" with null gives
        // .../api/apps/mirror and no trailing slash.
        assertEquals("http://127.0.0.1:8080/api/apps/mirror", UrlBuilder.getConfigUrl("mirror", ""))
        assertEquals("http://127.0.0.1:8080/api/apps/mirror", UrlBuilder.getConfigUrl("mirror", null))
    }

    @Test
    fun contentUrls_appendPlatformPublicationAndId() {
        val api = "http://localhost/content"

        assertEquals("http://localhost/content/android/pub1/articles/123",
            UrlBuilder.buildArticleUrl(api, "android", "pub1", "123"))
        assertEquals("http://localhost/content/android/pub1/authors/a7",
            UrlBuilder.buildAuthorListUrl(api, "android", "pub1", "a7"))
        // The author list builder and the author profile builder give the same path for the same
        // id.
        assertEquals("http://localhost/content/android/pub1/authors/a7",
            UrlBuilder.buildAuthorProfileUrl(api, "android", "pub1", "a7"))
        assertEquals("http://localhost/content/android/pub1/tags/politics",
            UrlBuilder.buildTagUrl(api, "android", "pub1", "politics"))
    }

    @Test
    fun emptyConfiguration_isRefused() {
        // Each triple blanks one of the three configuration parts in turn, and every one must be
        // refused.
        for (parts in listOf(listOf("", "android", "pub1"), listOf("http://h", "", "pub1"), listOf("http://h", "android", ""))) {
            try {
                UrlBuilder.buildArticleUrl(parts[0], parts[1], parts[2], "1")
                // This line is reached only if the builder returned. The IllegalArgumentException
                // handler does not catch an AssertionError, so the test fails and names the
                // accepted parts.
                throw AssertionError("accepted $parts")
            } catch (e: IllegalArgumentException) {
                assertEquals("Empty Configuration URL!", e.message)
            }
        }
    }

    @Test
    fun articleUrlProcessor_findsTheArticleIdOfEachKindOfUrl() {
        val regular = ArticleUrlProcessor("www.example-post.co.uk/news/2019/story-12345", "express.test")
        assertTrue(regular.hasArticleId())
        assertEquals("12345", regular.getArticleId())
        assertEquals("example-post.co.uk", regular.domain)
        assertEquals("http://www.example-post.co.uk/news/2019/story-12345", regular.url)

        // On the second host the id is the numeric path segment 1234, not the trailing 2 of the
        // title.
        val express = ArticleUrlProcessor("https://express.test/news/uk/1234/title-2", "express.test")
        assertEquals("1234", express.getArticleId())

        // A path with no numeric part gives no article id.
        val noId = ArticleUrlProcessor("https://www.example-post.co.uk/news/", "express.test")
        assertFalse(noId.hasArticleId())

        // An empty link gives no id and an empty domain rather than throwing.
        val empty = ArticleUrlProcessor("", "express.test")
        assertFalse(empty.hasArticleId())
        assertEquals("", empty.domain)
    }
}
