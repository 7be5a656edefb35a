/*
 * Builds the followed-authors and followed-tags view models, each wrapped around its own
 * FollowedContentProcessor. Both processors share the repository's follow and unfollow functions,
 * the analytics listener and the schedulers. They differ only in which repository stream supplies
 * the followed content. The class keeps no state, so every call returns new objects.
 */
package app.discover.di

import app.followed.model.TopicsRepository

import com.jaltevio.discover.DiscoverEventListener
import com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel
import com.jaltevio.discover.followed_content.FollowedContentProcessor
import com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel

import schedulers.SchedulerProvider

class FollowedContentModule {

    fun provideFollowedAuthorsViewModel(
        discoverRepository: TopicsRepository,
        discoveryAnalytics: DiscoverEventListener,
        schedulerProvider: SchedulerProvider
    ): FollowedAuthorsViewModel {
        return FollowedAuthorsViewModel(
            FollowedContentProcessor(
                { discoverRepository.observeFollowedItems().toSingle() },
                discoverRepository::unfollowItems,
                discoverRepository::followItems,
                discoveryAnalytics,
                schedulerProvider
            )
        )
    }

    fun provideFollowedTagsViewModel(
        discoverRepository: TopicsRepository,
        discoveryAnalytics: DiscoverEventListener,
        schedulerProvider: SchedulerProvider
    ): FollowedTagsViewModel {
        return FollowedTagsViewModel(
            FollowedContentProcessor(
                { discoverRepository.observeFollowedTags().toSingle() },
                discoverRepository::unfollowItems,
                discoverRepository::followItems,
                discoveryAnalytics,
                schedulerProvider
            )
        )
    }
}
