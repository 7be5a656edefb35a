package entrypoint

import app.cleandb.CleanDbTask
import article.sync.ArticleContentImporter
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What the workers take from the app's component, which implements this interface.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkerEntryPoint {

    fun articleFetcher(): ArticleContentImporter

    fun dbCleaner(): CleanDbTask
}
