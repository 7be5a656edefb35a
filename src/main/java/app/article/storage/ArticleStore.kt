/*
 * Declares the storage contract for articles and their per-topic placement, and its companion
 * holds the SQLite schema for the article_content_type table. Several write and query methods take
 * an SQLiteDatabase from the caller while others take none, so calls like insertArticle,
 * insertTopicEntry and setTopicOrder act on whatever handle the caller passes in. createTables
 * builds the table and its index on a fresh database, and migrate upgrades an existing one by
 * version, either by rebuilding it or by adding columns.
 */
package app.article.storage

import android.database.sqlite.SQLiteDatabase
import app.gallery.ArticleContent
import app.gallery.ArticleFlag
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.model.ArticleMetadataDto

/**
 * Stores the articles and their topic flags.
 */
interface ArticleStore {
  /**
   * Get the saved podcast articles
   */
  fun getPodcastArticles(): MutableList<ArticleUi>

  fun getArticleCount(): Int

  fun getLastUpdateTime(): Long

  fun getArticleById(articleId: String): ArticleUi?

  fun setArticleOwner(articleId: String, articleOwnerUrl: String)

  fun cleanDirtyArticles(database: SQLiteDatabase, excludedTopic: String?): Int

  fun setRead(articleId: String, isRead: Boolean)

  fun setBookmarked(articleIds: List<String>, isBookmarked: Boolean)

  fun insertArticle(
    database: SQLiteDatabase,
    articleDto: ArticleMetadataDto,
    topicKey: String,
    order: Int,
    isRead: Boolean,
    isBookmarked: Boolean
  ) :ArticleContent

  fun insertTopicEntry(
    dbase: SQLiteDatabase,
    articleId: String,
    topicId: String,
    orderInTopic: Int
  )

  fun saveTopicArticles(dbase: SQLiteDatabase, articleFlags: List<ArticleFlag>?)

  fun getAllTopicArticles(): Map<String, MutableList<ArticleFlag>>

  fun getArticleOrderByTopic(topicKey: String): Map<String, Pair<Int, String>>

  fun setTopicOrder(dbase: SQLiteDatabase, articleId: String, orderInTopic: Int)

  fun deleteTopicArticles(database: SQLiteDatabase, topicKey: String): Int

  fun getArticlesForTopic(topicKey: String, limit: Int): MutableList<ArticleUi>

  /**
   * Takes the database handle from the caller, unlike getArticlesForTopic, which has the same
   * topicKey and limit parameters but no handle.
   */
  fun queryTopicArticles(database: SQLiteDatabase, topicKey: String, limit: Int): MutableList<ArticleUi>

  fun getTopicLastUpdateTime(topicKey: String): Long

  fun getArticleByOwner(articleId: String, articleOwnerUrl: String): ArticleUi?

  fun getArticleIdsForTopic(database: SQLiteDatabase,topicKey: String, limit: Int, excludedArticleIds:List<String>):MutableList<String>

  fun getLastSyncTime(): Long

  fun splitArticlesByIds(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>>

  /**
   * An object that stores the Schema of the Articles. It is used to create the db if there is no db available
   * or will be used to migrate to the latest db.
   */
  companion object ArticleSchema {
    /**
     * Creates the Article related tables
     */
    fun createTables(database: SQLiteDatabase) {
      // The CREATE TABLE has no IF NOT EXISTS, so it fails if the table is already present;
      // dropTables removes the table before calling this. Only comments_enabled and is_bookmarked
      // get a default of 0, so every other column reads NULL when an insert leaves it out.
      database.execSQL("" +
          "CREATE TABLE article_content_type (\n" +
          "                _id   INTEGER   PRIMARY KEY AUTOINCREMENT ,\n" +
          "                publication_name   TEXT  ,\n" +
          "                article_id   TEXT  ,\n" +
          "                created_date   TEXT  ,\n" +
          "                type   TEXT  ,\n" +
          "                published_date   TEXT  ,\n" +
          "                last_modification_date   TEXT  ,\n" +
          "                state   TEXT  ,\n" +
          "                author   TEXT  ,\n" +
          "                author_url   TEXT  ,\n" +
          "                author_job_title   TEXT  ,\n" +
          "                author_id   TEXT  ,\n" +
          "                title   TEXT  ,\n" +
          "                leadText   TEXT  ,\n" +
          "                leadMediaType   TEXT  ,\n" +
          "                article_subcategory   TEXT  ,\n" +
          "                is_read   TEXT  ,\n" +
          "                social_headline   TEXT  ,\n" +
          "                heading   TEXT  ,\n" +
          "                small_image_url   TEXT  ,\n" +
          "                large_image_url   TEXT  ,\n" +
          "                image_template_url   TEXT  ,\n" +
          "                home_section_text   TEXT  ,\n" +
          "                online_content_only   INTEGER  ,\n" +
          "                online_content_url   INTEGER  ,\n" +
          "                owner_url   INTEGER  ,\n" +
          "                offline_content_url   INTEGER  ,\n" +
          "                home_section_colour   TEXT  ,\n" +
          "                order_in_taco   INTEGER  ,\n" +
          "                content_hash   TEXT  ,\n" +
          "                article_flag_type   TEXT  ,\n" +
          "                comments_enabled   INTEGER   DEFAULT 0,\n" +
          "\n" +
          "                tags   TEXT   ,\n" +
          "                dirty   INTEGER  ,\n" +
          "                is_bookmarked   INTEGER  DEFAULT 0,\n" +
          "                article_style   TEXT  ,\n" +
          "                megaphone   TEXT  ,\n" +
          "                highlight   TEXT  ,\n" +
          "                emoji   TEXT  ,\n" +
          "                volume   TEXT  ,\n" +
          "                channel   TEXT ,\n" +
          "                teaser_style  TEXT )")
      // The index covers article_subcategory only, and IF NOT EXISTS keeps a repeated call from
      // failing here.
      database.execSQL("CREATE INDEX IF NOT EXISTS article_index " +
          " ON  article_content_type ( article_subcategory );")
    }

    /**
     * Drops the Article related tables and creates them again
     */
    private fun dropTables(database: SQLiteDatabase) {
      // SQLite drops a table's indexes along with the table, so the DROP INDEX that follows
      // usually finds nothing, and IF EXISTS keeps it from raising an error.
      database.execSQL("DROP TABLE IF EXISTS  article_content_type")
      database.execSQL("DROP INDEX IF EXISTS  article_index")
      createTables(database)
    }

    // The checks run from oldest to newest and are not exclusive: an oldVersion of 30 skips the
    // rebuild, runs the under-32 block adding eight columns, then the under-33 block adding
    // image_template_url, nine in all; a version of 32 gets only that last column.
    fun migrate(database: SQLiteDatabase, oldVersion: Int) {
      // Any version below 28 loses every stored article, because the table is rebuilt from
      // createTables. That schema already has every later column, so the return skips the ALTER
      // steps, which would fail on duplicate columns.
      if (oldVersion < 28) {
        dropTables(database)
        return
      }

      if (oldVersion < 32) {
        // ADD COLUMN fails if the column already exists, so each block must run at most once per
        // database; the version checks keep to that.
        database.execSQL(" ALTER TABLE  article_content_type  " +
            "ADD COLUMN  article_style  TEXT ;")
        database.execSQL(" ALTER TABLE  article_content_type  " +
            "ADD COLUMN  megaphone  TEXT ;")
        database.execSQL(" ALTER TABLE  article_content_type  " +
            "ADD COLUMN  highlight  TEXT ;")
        database.execSQL(" ALTER TABLE  article_content_type  " +
            "ADD COLUMN  emoji  TEXT ;")
        database.execSQL(" ALTER TABLE  article_content_type  " +
            "ADD COLUMN  volume  TEXT ;")
        database.execSQL(" ALTER TABLE  article_content_type  " +
            "ADD COLUMN  channel  TEXT ;")
        database.execSQL(" ALTER TABLE  article_content_type  " +
            "ADD COLUMN  author_job_title  TEXT ;")
        database.execSQL(" ALTER TABLE  article_content_type  " +
            "ADD COLUMN  teaser_style  TEXT ;")
      }
      if (oldVersion < 33) {
        database.execSQL(" ALTER TABLE  article_content_type  " +
            "ADD COLUMN  image_template_url  TEXT ;")
      }

    }
  }
}
