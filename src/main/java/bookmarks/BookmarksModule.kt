/*
 * Builds the bookmarks data layer by hand. One factory opens the Room database file, and the other
 * takes that database and passes its DAO, together with the article repository, auth service and
 * schedulers, into a BookmarksRepository. Because of this, the database has to be built first.
 */
package bookmarks

import android.content.Context
import androidx.room.Room
import article.ArticleRepository
import auth.AuthService
import com.jaltevio.bookmarksdb.BookmarksDatabase
import schedulers.SchedulerProvider

object BookmarksModule {

    fun provideBookmarksRepository(
        bookmarksDatabase: BookmarksDatabase,
        articleRepository: ArticleRepository,
        ssoRepository: AuthService,
        schedulerProvider: SchedulerProvider
    ): BookmarksRepository {
        return BookmarksRepository(
            bookmarksDao = bookmarksDatabase.bookmarkDao(),
            articleRepository = articleRepository,
            ssoRepository = ssoRepository,
            schedulerProvider = schedulerProvider
        )
    }

    fun provideBookmarksDatabase(context: Context): BookmarksDatabase {
        // Upgrades from version 2 to 3 use the registered migration. For any other version change
        // with no migration, the database is wiped and recreated instead of failing.
        return Room.databaseBuilder(context, BookmarksDatabase::class.java, "bookmarks.db")
            .fallbackToDestructiveMigration()
            .addMigrations(BookmarksDatabase.migration2To3)
            .build()
    }
}
