/*
 * Builds URL strings with Android's Uri.Builder. Article, author and tag URLs share buildBaseUrl,
 * which appends platform and publication ID to the given API root before each adds two segments.
 * Config URLs start instead from a stored base URL, so setBaseUrl must run before getConfigUrl.
 */
package com.jaltevio.news.remote.util

import android.net.Uri

object UrlBuilder {

  /**
   * This is shared by every caller of this object and stays null until setBaseUrl is called.
   */
  private var baseUrl: String? = null

  @JvmStatic
  fun buildArticleUrl(
    articleApi: String,
    platform: String,
    publicationId: String,
    articleId: String
  ): String {
    return buildBaseUrl(articleApi, platform, publicationId)
      .appendPath("articles")
      .appendPath(articleId).build().toString()
  }

  @JvmStatic
  fun buildAuthorListUrl(
    listApi: String,
    platform: String,
    publicationId: String,
    authorId: String
  ): String {
    return buildBaseUrl(listApi, platform, publicationId)
      .appendPath("authors")
      .appendPath(authorId)
      .build()
      .toString()
  }

  @JvmStatic
  fun buildAuthorProfileUrl(
    articleApi: String,
    platform: String,
    publicationId: String,
    authorId: String
  ): String {
    return buildBaseUrl(articleApi, platform, publicationId)
      .appendPath("authors")
      .appendPath(authorId)
      .build()
      .toString()
  }

  fun buildTagUrl(
    listApi: String,
    platform: String,
    publicationId: String,
    tagId: String
  ): String {
    return buildBaseUrl(listApi, platform, publicationId)
      .appendPath("tags")
      .appendPath(tagId)
      .build()
      .toString()
  }

  private fun buildBaseUrl(
    listApi: String,
    platform: String,
    publicationId: String
  ): Uri.Builder {
    // Any empty part throws IllegalArgumentException before parsing.
    require(listApi.isNotEmpty() && platform.isNotEmpty() && publicationId.isNotEmpty()) {
      "Empty Configuration URL!"
    }

    return Uri.parse(listApi)
      .buildUpon()
      .appendPath(platform)
      .appendPath(publicationId)
  }

  @JvmStatic
  fun getConfigUrl(
    publisherName: String?,
    apiVersion: String?
  ): String {
    return Uri.parse(baseUrl)
      .buildUpon()
      .appendPath("apps")
      .appendPath(publisherName).apply {
        // A null or empty version adds no segment, so publisher "x" gives base/apps/x.
        if (!apiVersion.isNullOrEmpty()) {
          appendPath(apiVersion)
        }
      }.build().toString()
  }

  /**
   * Returns an empty string instead of null while unset.
   */
  fun getBaseUrl() = baseUrl ?: ""

  @JvmStatic
  fun setBaseUrl(baseUrl: String?) {
    this.baseUrl = baseUrl
  }

  fun buildAffiliateWarningUrl(appDomain: String): String {
    return Uri.Builder()
      .scheme("https")
      .authority(appDomain)
      .path("affiliates")
      .build()
      .toString()
  }
}
