package com.jaltevio.news.remote.util

import logging.Logger
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

class ArticleUrlProcessor(url: String, expressUrl: String) {

    var url: String = ""
    val domain: String
        get() = urlDomain
    private var urlDomain: String = ""
    private var articleId: String = ""

    init {
        // The raw value is assigned before validation so that the log message still shows it when
        // validateSchema throws on an empty string.
        this.url = url
        try {
            this.url = validateSchema(url)
            val uri = URI(this.url)
            // This has to run before processArticleIdFromUrl, which compares urlDomain against
            // expressUrl. A URI with no host gives "".
            urlDomain = parseHostWithoutWwwPrefix(uri.host)
            val urlPath = uri.path
            processArticleIdFromUrl(urlPath, expressUrl)
        } catch (e: IllegalArgumentException) {
            Logger.logMessage("Could not parse article url: ${this.url}")
            articleId = ""
            urlDomain = ""
        } catch (e: URISyntaxException) {
            Logger.logMessage("Could not parse article url: ${this.url}")
            articleId = ""
            urlDomain = ""
        }
    }

    private fun parseArticleIdFromExpressUrl(urlPath: String?): String {
        if (urlPath == null) return ""
        // For example, "/news/12/4567-abc" gives "4567", because "12" has fewer than three digits.
        val matcher = PATTERN_ARTICLE_ID_EXPRESS.matcher(urlPath)

        var articleID = ""

        if (matcher.find()) {
            articleID = matcher.group()
        }
        return articleID
    }

    private fun parseArticleIdFromRegularUrl(urlPath: String?): String {
        if (urlPath == null) return ""
        val matcher = PATTERN_ARTICLE_ID.matcher(urlPath)

        var articleID = ""

        // The pattern's lookahead allows only the final digit run to match, so "/a/123/b-456"
        // gives "456".
        while (matcher.find()) {
            articleID = matcher.group()
        }
        return articleID
    }

    private fun parseHostWithoutWwwPrefix(host: String?): String {
        if (host == null) return ""
        return if (host.startsWith("www.")) host.substring(4) else host
    }

    private fun processArticleIdFromUrl(urlPath: String?, expressUrl: String) {
        if (urlDomain == expressUrl)
            articleId = parseArticleIdFromExpressUrl(urlPath)
        else articleId = parseArticleIdFromRegularUrl(urlPath)
    }

    @Throws(IllegalArgumentException::class)
    private fun validateSchema(url: String): String =
        when {
            url.isNotEmpty() -> if (PATTERN_SCHEMA.matcher(url).matches()) url else "http://$url"
            else -> throw IllegalArgumentException("Empty url")
        }

    fun hasArticleId(): Boolean {
        return articleId.isNotEmpty()
    }

    fun getArticleId(): String {
        return articleId
    }

    companion object {
        private val PATTERN_SCHEMA = Pattern.compile("^\\w+://.*")
        // Last run of digits in the path
        private val PATTERN_ARTICLE_ID = Pattern.compile("(\\d+)(?!.*\\d)")
        // First run of at least three digits in the path
        private val PATTERN_ARTICLE_ID_EXPRESS = Pattern.compile("(\\d{3,})")
    }
}
