package app.article.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.cache.MirrorDatabaseHelper
import app.gallery.ArticleContent
import app.gallery.ArticleFlag
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.news.remote.model.ArticleMetadataDto
import dbutil.booleanToInt
import dbutil.intToBoolean
import org.json.JSONArray
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The articles over article_content_type. A row is an article's entry in one topic
 * (article_subcategory) at its place there (order_in_taco), with the article's teaser fields and
 * the user's read and bookmark state. An entry that a topic sync no longer lists is marked dirty:
 * it drops out of the topic's list and the database clean-up deletes it.
 */
class ArticleStoreImpl(private val databaseHelper: MirrorDatabaseHelper) : ArticleStore {

  override fun getPodcastArticles(): MutableList<ArticleUi> =
      readArticles(databaseHelper.query(
          tableName = TABLE,
          selection = "type = ? AND dirty = 0",
          selectionArg = arrayOf("podcast"),
          groupBy = "article_id",
          sortOrder = "published_date DESC"
      ))

  override fun getArticleCount(): Int =
      DatabaseUtils.longForQuery(databaseHelper.readableDatabase, "SELECT COUNT(DISTINCT article_id) FROM $TABLE", null)
          .toInt()

  /**
   * The number of rows of the table, as the database health screen lists it.
   */
  override fun getLastUpdateTime(): Long = DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE)

  /**
   * Any entry of the article, a current one first.
   */
  override fun getArticleById(articleId: String): ArticleUi? =
      readArticles(databaseHelper.readableDatabase.query(
          TABLE, null, "article_id = ?", arrayOf(articleId), null, null, "dirty ASC, _id DESC", "1"
      )).firstOrNull()

  override fun setArticleOwner(articleId: String, articleOwnerUrl: String) {
    val values = ContentValues(1)
    values.put("owner_url", articleOwnerUrl)
    databaseHelper.writableDatabase.update(TABLE, values, "article_id = ?", arrayOf(articleId))
  }

  /**
   * Deletes the dirty entries, except those of excludedTopic (when given). Their contents go with
   * them. Returns how many were deleted.
   */
  override fun cleanDirtyArticles(database: SQLiteDatabase, excludedTopic: String?): Int =
      if (excludedTopic == null) {
        database.delete(TABLE, "dirty = 1", null)
      } else {
        database.delete(TABLE, "dirty = 1 AND article_subcategory != ?", arrayOf(excludedTopic))
      }

  /**
   * Applies to the article's entries in every topic.
   */
  override fun setRead(articleId: String, isRead: Boolean) {
    val values = ContentValues(1)
    values.put("is_read", booleanToInt(isRead))
    databaseHelper.writableDatabase.update(TABLE, values, "article_id = ?", arrayOf(articleId))
  }

  override fun setBookmarked(articleIds: List<String>, isBookmarked: Boolean) {
    if (articleIds.isEmpty()) return
    val values = ContentValues(1)
    values.put("is_bookmarked", booleanToInt(isBookmarked))
    databaseHelper.writableDatabase.update(
        TABLE, values, "article_id IN (${placeholders(articleIds)})", articleIds.toTypedArray()
    )
  }

  /**
   * Replaces the article's entry in the topic (its old contents are deleted with it) by a current
   * one built from the DTO.
   */
  override fun insertArticle(
      database: SQLiteDatabase,
      articleDto: ArticleMetadataDto,
      topicKey: String,
      order: Int,
      isRead: Boolean,
      isBookmarked: Boolean
  ): ArticleContent {
    val articleId = articleDto.id.toString()
    database.delete(TABLE, "article_id = ? AND article_subcategory = ?", arrayOf(articleId, topicKey))
    val attributes = articleDto.attributes
    val leadMedia = attributes.leadMedia
    val authors = encodeAuthors(attributes.authors)
    val values = ContentValues(40)
    values.put("article_id", articleId)
    values.put("type", articleDto.type)
    values.put("created_date", attributes.createdDate)
    values.put("published_date", attributes.publishedDate)
    values.put("last_modification_date", attributes.lastModifiedDate)
    values.put("state", attributes.state)
    values.put("author", authors.names)
    values.put("author_url", authors.imageUrls)
    values.put("author_job_title", authors.jobTitles)
    values.put("author_id", authors.ids)
    values.put("title", attributes.title)
    values.put("leadText", attributes.leadText)
    values.put("leadMediaType", leadMedia?.getType())
    values.put("article_subcategory", topicKey)
    values.put("is_read", booleanToInt(isRead))
    values.put("social_headline", attributes.socialHeadline)
    values.put("heading", attributes.heading)
    values.put("small_image_url", leadMedia?.getSmallImageUrl())
    values.put("large_image_url", leadMedia?.getLargeImageUrl())
    values.put("image_template_url", leadMedia?.getLeadMediaImageTemplateUrl())
    values.put("online_content_url", articleDto.links?.url)
    values.put("order_in_taco", order)
    values.put("content_hash", attributes.checksum)
    values.put("article_flag_type", attributes.flag)
    values.put("comments_enabled", booleanToInt(attributes.commentsEnabled))
    values.put("tags", encodeTags(attributes.tags))
    values.put("dirty", 0)
    values.put("is_bookmarked", booleanToInt(isBookmarked))
    values.put("article_style", attributes.articleStyle)
    values.put("megaphone", attributes.megaphone)
    values.put("highlight", attributes.highlight)
    values.put("emoji", attributes.emoji)
    values.put("volume", attributes.volume)
    values.put("channel", attributes.channel)
    values.put("teaser_style", attributes.teaserStyle)
    return ArticleContent(database.insertOrThrow(TABLE, null, values), "ARTICLE_")
  }

  /**
   * Keeps the stored entry of the article in the topic, current again at the given place.
   */
  override fun insertTopicEntry(dbase: SQLiteDatabase, articleId: String, topicId: String, orderInTopic: Int) {
    val values = ContentValues(2)
    values.put("order_in_taco", orderInTopic)
    values.put("dirty", 0)
    dbase.update(TABLE, values, "article_id = ? AND article_subcategory = ?", arrayOf(articleId, topicId))
  }

  /**
   * Takes the entries a topic sync left over (neither kept nor replaced) and marks them dirty.
   * Entries not stored yet are skipped.
   */
  override fun saveTopicArticles(dbase: SQLiteDatabase, articleFlags: List<ArticleFlag>?) {
    val values = ContentValues(1)
    values.put("dirty", 1)
    articleFlags?.forEach { flag ->
      flag.rowId?.let { dbase.update(TABLE, values, "_id = ?", arrayOf(it.toString())) }
    }
  }

  /**
   * Every stored entry, grouped by topic key, in topic order.
   */
  override fun getAllTopicArticles(): Map<String, MutableList<ArticleFlag>> {
    val flags = LinkedHashMap<String, MutableList<ArticleFlag>>()
    databaseHelper.query(
        tableName = TABLE,
        projection = arrayOf("_id", "article_subcategory", "article_id", "is_read", "is_bookmarked"),
        sortOrder = "article_subcategory, order_in_taco ASC"
    ).forEachRow { cursor ->
      val topicKey = cursor.getString(1)
      flags.getOrPut(topicKey) { ArrayList() }.add(ArticleFlag(
          cursor.getLong(0),
          topicKey,
          cursor.getString(2),
          intToBoolean(cursor.getInt(3)),
          intToBoolean(cursor.getInt(4))
      ))
    }
    return flags
  }

  /**
   * Article id to its place in the topic and the checksum of the stored content ("" when none).
   */
  override fun getArticleOrderByTopic(topicKey: String): Map<String, Pair<Int, String>> {
    val orders = HashMap<String, Pair<Int, String>>()
    databaseHelper.query(
        tableName = TABLE,
        projection = arrayOf("article_id", "order_in_taco", "content_hash"),
        selection = "article_subcategory = ?",
        selectionArg = arrayOf(topicKey)
    ).forEachRow { cursor ->
      orders[cursor.getString(0)] = Pair(cursor.getInt(1), cursor.getString(2) ?: "")
    }
    return orders
  }

  /**
   * Places every entry of the article at the given order and makes them current.
   */
  override fun setTopicOrder(dbase: SQLiteDatabase, articleId: String, orderInTopic: Int) {
    val values = ContentValues(2)
    values.put("order_in_taco", orderInTopic)
    values.put("dirty", 0)
    dbase.update(TABLE, values, "article_id = ?", arrayOf(articleId))
  }

  override fun deleteTopicArticles(database: SQLiteDatabase, topicKey: String): Int =
      database.delete(TABLE, "article_subcategory = ?", arrayOf(topicKey))

  override fun getArticlesForTopic(topicKey: String, limit: Int): MutableList<ArticleUi> =
      queryTopicArticles(databaseHelper.readableDatabase, topicKey, limit)

  /**
   * The topic's current entries in topic order, at most limit of them.
   */
  override fun queryTopicArticles(database: SQLiteDatabase, topicKey: String, limit: Int): MutableList<ArticleUi> =
      readArticles(database.query(
          TABLE, null, "article_subcategory = ? AND dirty = 0", arrayOf(topicKey), null, null,
          "order_in_taco ASC", limit.toString()
      ))

  /**
   * The number of entries of the topic, as the database health screen sums them.
   */
  override fun getTopicLastUpdateTime(topicKey: String): Long =
      DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE, "article_subcategory = ?", arrayOf(topicKey))

  override fun getArticleByOwner(articleId: String, articleOwnerUrl: String): ArticleUi? =
      readArticles(databaseHelper.readableDatabase.query(
          TABLE, null, "article_id = ? AND owner_url = ?", arrayOf(articleId, articleOwnerUrl), null, null, null, "1"
      )).firstOrNull()

  /**
   * Further stored articles of the topic, in their last topic order, leaving out the given ids.
   */
  override fun getArticleIdsForTopic(
      database: SQLiteDatabase,
      topicKey: String,
      limit: Int,
      excludedArticleIds: List<String>
  ): MutableList<String> {
    val exclusion = excludedArticleIds.mapNotEmptyOr({ " AND article_id NOT IN (${placeholders(it)})" }, "")
    val cursor = database.query(
        TABLE, arrayOf("article_id"), "article_subcategory = ?$exclusion",
        arrayOf(topicKey) + excludedArticleIds, null, null, "order_in_taco ASC", limit.toString()
    )
    val ids = ArrayList<String>()
    cursor.forEachRow { ids.add(it.getString(0)) }
    return ids
  }

  /**
   * The number of dirty entries, as the database health screen lists it.
   */
  override fun getLastSyncTime(): Long =
      DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE, "dirty = 1")

  /**
   * The stored articles among the ids (one each, in the order asked) and the ids not stored.
   */
  override fun splitArticlesByIds(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>> {
    if (articlesIds.isEmpty()) return Pair(emptyList(), emptyList())
    val byId = LinkedHashMap<String, ArticleUi>()
    readArticles(databaseHelper.query(
        tableName = TABLE,
        selection = "article_id IN (${placeholders(articlesIds)}) AND dirty = 0",
        selectionArg = articlesIds.toTypedArray(),
        sortOrder = "_id ASC"
    )).forEach { if (!byId.containsKey(it.id)) byId[it.id] = it }
    val found = articlesIds.mapNotNull { byId[it] }
    return Pair(found, byId.keys.toList().subtractList(articlesIds))
  }

  private fun readArticles(cursor: Cursor): MutableList<ArticleUi> {
    val articles = ArrayList<ArticleUi>()
    cursor.forEachRow { articles.add(readArticle(it)) }
    return articles
  }

  private fun readArticle(cursor: Cursor): ArticleUi {
    val type = cursor.string("type")
    return ArticleUi(
        id = cursor.string("article_id") ?: "",
        topicKey = cursor.string("article_subcategory") ?: "",
        contentId = cursor.getLong(cursor.getColumnIndexOrThrow("_id")).toString(),
        url = cursor.string("online_content_url"),
        headline = cursor.string("title") ?: "",
        leadText = cursor.string("leadText"),
        articleStyle = cursor.string("article_style"),
        teaserStyle = cursor.string("teaser_style"),
        megaphone = cursor.string("megaphone"),
        flag = cursor.string("article_flag_type"),
        mediaType = cursor.string("leadMediaType"),
        imageUrlFormat = cursor.string("image_template_url"),
        fallbackImageUrl = cursor.string("large_image_url") ?: cursor.string("small_image_url") ?: "",
        publishedDate = parseDate(cursor.string("published_date")),
        tags = decodeTags(cursor.string("tags")),
        authors = decodeAuthors(EncodedAuthors(
            cursor.string("author_id") ?: "",
            cursor.string("author") ?: "",
            cursor.string("author_url") ?: "",
            cursor.string("author_job_title") ?: ""
        )),
        isLive = type == "live-event" || type == "live-event-clone",
        isOpinion = type == "opinion",
        isCommentable = intToBoolean(cursor.getInt(cursor.getColumnIndexOrThrow("comments_enabled"))),
        commentCount = 0,
        isBookmarked = intToBoolean(cursor.getInt(cursor.getColumnIndexOrThrow("is_bookmarked"))),
        isRead = intToBoolean(cursor.getInt(cursor.getColumnIndexOrThrow("is_read"))),
        isSelectedToRemove = false,
        category = cursor.string("article_subcategory") ?: "",
        publicationDate = cursor.string("published_date") ?: "",
        sectionName = cursor.string("home_section_text")
    )
  }

  private fun Cursor.string(column: String): String? = getString(getColumnIndexOrThrow(column))

  /**
   * An unparseable or missing date reads as 0.
   */
  private fun parseDate(date: String?): Long {
    if (date.isNullOrEmpty()) return 0
    return try {
      SimpleDateFormat(ISO_8601_DATE_TIME_FORMAT, Locale.UK)
          .apply { timeZone = TimeZone.getTimeZone("UTC") }
          .parse(date)?.time ?: 0
    } catch (e: ParseException) {
      0
    }
  }

  private fun encodeTags(tags: List<ArticleMetadataDto.TagDto>): String {
    val array = JSONArray()
    tags.forEach { array.put(JSONObject().put("id", it.id).put("name", it.name)) }
    return array.toString()
  }

  private fun decodeTags(tags: String?): List<Tag> {
    if (tags.isNullOrEmpty()) return emptyList()
    val array = JSONArray(tags)
    return (0 until array.length()).map {
      val tag = array.getJSONObject(it)
      Tag(tag.getInt("id"), tag.getString("name"))
    }
  }

  /**
   * Each field holds the authors' values in order, joined by a unit separator; a missing value is
   * stored empty.
   */
  private fun encodeAuthors(authors: List<ArticleMetadataDto.AuthorDto>) = EncodedAuthors(
      authors.joinToString(SEPARATOR) { it.id ?: "" },
      authors.joinToString(SEPARATOR) { it.name ?: "" },
      authors.joinToString(SEPARATOR) { it.imageUrl ?: "" },
      authors.joinToString(SEPARATOR) { it.jobTitle ?: "" }
  )

  private fun decodeAuthors(encoded: EncodedAuthors): List<Author> {
    if (encoded.names.isEmpty() && encoded.ids.isEmpty()) return emptyList()
    val ids = encoded.ids.split(SEPARATOR)
    val names = encoded.names.split(SEPARATOR)
    val imageUrls = encoded.imageUrls.split(SEPARATOR)
    val jobTitles = encoded.jobTitles.split(SEPARATOR)
    return names.indices.map { index ->
      Author(
          ids.getOrNull(index)?.ifEmpty { null },
          names[index].ifEmpty { null },
          imageUrls.getOrNull(index)?.ifEmpty { null },
          jobTitles.getOrNull(index)?.ifEmpty { null },
          null,
          false
      )
    }
  }

  private fun placeholders(values: List<String>) = values.joinToString(",") { "?" }

  private companion object {
    const val TABLE = "article_content_type"
    const val SEPARATOR = "\u001F"
    const val ISO_8601_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
  }
}
