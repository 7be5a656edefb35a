/*
 * Builds the advertising-ID stack: the first two methods create a new GmsAdvertisingIdSource and
 * DefaultUserIdSource, and createLoginService combines them with metrics and schedulers into a new
 * AdvertisingIdProvider.
 */
package app.auth.factory

import ads.identifier.AdvertisingIdProvider
import ads.identifier.AdvertisingIdSource
import schedulers.SchedulerProvider
import common.ScaleMetrics

object ServiceFactory {

    fun createIdClient(): AdvertisingIdSource {
        return AdvertisingIdSource.GmsAdvertisingIdSource()
    }

    fun createRandomIdGenerator(): AdvertisingIdProvider.UserIdSource {
        return AdvertisingIdProvider.DefaultUserIdSource()
    }

    fun createLoginService(
        idClient: AdvertisingIdSource,
        randomId: AdvertisingIdProvider.UserIdSource,
        userPrefManager: ScaleMetrics,
        schedulerProvider: SchedulerProvider
    ): AdvertisingIdProvider {
        return AdvertisingIdProvider(
            idClient,
            randomId,
            userPrefManager,
            schedulerProvider
        )
    }
}
