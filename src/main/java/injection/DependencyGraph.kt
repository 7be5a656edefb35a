/*
 * Hilt entry point for the startup initializers. get finds the application's component as this
 * interface, and each inject overload fills the @Inject fields of one initializer class.
 */
package injection

import android.content.Context
import com.solrodor.news.initializer.AdIdHelperInitializer
import com.solrodor.news.initializer.AnalyticsInitializer
import com.solrodor.news.initializer.DatabaseResetterInitializer
import com.solrodor.news.initializer.MigrationsInitializer
import com.solrodor.news.initializer.PodcastInitializer
import com.solrodor.news.initializer.RemoteConfigInitializer
import com.solrodor.news.initializer.ShortcutsInitializer
import com.solrodor.news.initializer.TeaserInitializer
import com.solrodor.news.initializer.UrbanAirshipInitializer
import com.solrodor.news.initializer.UserIdInitializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * What the startup initializers take from the app's component, which implements this interface.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DependencyGraph {

    /**
     * The overloads differ only in parameter type, so the argument's static type picks which
     * initializer's fields are filled.
     */
    fun inject(initializer: AdIdHelperInitializer)

    fun inject(initializer: AnalyticsInitializer)

    fun inject(initializer: DatabaseResetterInitializer)

    fun inject(initializer: MigrationsInitializer)

    fun inject(initializer: PodcastInitializer)

    fun inject(initializer: RemoteConfigInitializer)

    fun inject(initializer: ShortcutsInitializer)

    fun inject(initializer: TeaserInitializer)

    fun inject(initializer: UrbanAirshipInitializer)

    fun inject(initializer: UserIdInitializer)

    /**
     * get goes through the context's application, so any context of the app returns the same
     * component.
     */
    companion object {
        /**
         * The application's component; the first call builds it.
         */
        @JvmStatic
        operator fun get(context: Context): DependencyGraph =
            EntryPointAccessors.fromApplication(context, DependencyGraph::class.java)
    }
}
