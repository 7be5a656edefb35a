/*
 * Rebuilds the stored onboarding pages from the config response's topic groups. Existing
 * onboarding data is reset when the chain is subscribed. One page is then saved per group, along
 * with an enabled flag. The onboarding and topic caches are invalidated only after every page has
 * been saved without error.
 */
package app.configsync

import android.database.sqlite.SQLiteDatabase

import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo.TopicInfo

import io.reactivex.Completable
import io.reactivex.Observable

import app.cache.OnboardingCache
import app.cache.TopicCache
import app.gallery.OnboardingHelper

class OnboardingProcessor(
    private val onboardingHelper: OnboardingHelper,
    private val topicsListDataStore: OnboardingCache,
    private val topicDataStore: TopicCache,
) {

    /**
     * A group counts as enabled only when every topic in it is enabled; a group with no topics
     * also counts as enabled, because all on an empty list is true.
     */
    private fun areGroupTopicsEnabled(groupInfo: GroupInfo) = allTopicsEnabled(groupInfo.topics)

    private fun allTopicsEnabled(topics: List<TopicInfo>) = topics.all { it.enabled }

    //region Save onboarding data

    fun syncOnboarding(db: SQLiteDatabase, configResponseDto: ConfigResponseDto): Completable {
        // The reset runs in doOnSubscribe, so it happens before the first page is written; on
        // error, the caches are left untouched.
        return Observable.fromIterable(configResponseDto.topicGroups)
            .flatMapCompletable { saveOnBoardingPageAsync(db, it) }
            .doOnSubscribe { resetOnboarding(db) }
            .doOnComplete { invalidateCaches() }
    }

    private fun resetOnboarding(db: SQLiteDatabase) {
        onboardingHelper.reset(db)
    }

    private fun saveOnBoardingPageAsync(db: SQLiteDatabase, groupInfo: GroupInfo) =
        Completable.fromAction { saveOnBoardingPage(db, groupInfo) }

    private fun saveOnBoardingPage(db: SQLiteDatabase, groupInfo: GroupInfo) {
        onboardingHelper.saveOnboardingPage(db, groupInfo, areGroupTopicsEnabled(groupInfo))
    }

    //endregion

    //region Invalidate cache data

    private fun invalidateCaches() {
        topicsListDataStore.invalidateAll()
        topicDataStore.invalidateAll()
    }
    //endregion
}
