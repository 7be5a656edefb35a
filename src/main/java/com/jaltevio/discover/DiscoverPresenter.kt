/*
 * Turns the topic repository's list into screen items and turns user clicks into TopicEvent
 * results. loadTopics fetches the list and, on tablets, regroups it. onClickEvent routes each
 * TopicAction to a handler that checks login state, may change the repository, records an
 * analytics call on the io scheduler, then emits one event. The navigate methods forward directly
 * to the SignInListener built for the activity in create.
 */
package com.jaltevio.discover

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single
import presentation.SignInListener
import schedulers.SchedulerProvider
import sso.SsoHandler
import app.followed.model.TopicAction
import app.followed.model.TopicEvent
import app.followed.model.TopicListItem
import app.followed.model.TopicsRepository

class DiscoverPresenter(
    private val ssoHandler: SsoHandler,
    private val repository: TopicsRepository,
    private val navigation: SignInListener,
    private val analytics: DiscoverEventListener,
    private val schedulerProvider: SchedulerProvider
) {

    fun loadTopics(isTablet: Boolean): Single<List<TopicListItem>> {
        return repository.observeTopicList().applyTabletLayout(isTablet)
    }

    /**
     * Regroups the flat list in one pass. For example, [FollowedCount, Header A, Item1, Item2,
     * Header B, Header C, Item3, Divider] becomes [FollowedCount, Group A(Item1, Item2), Group
     * C(Item3)]. A header with no items after it produces no group.
     */
    private fun Single<List<TopicListItem>>.applyTabletLayout(isTablet: Boolean): Single<List<TopicListItem>> {
        if (!isTablet) {
            return this
        }

        // On tablets, topic items are collected into groups named after the header before them
        return this.map { topics ->
            val result: MutableList<TopicListItem> = ArrayList()
            // Items seen before any header are grouped under the initial name.
            var groupItems: MutableList<TopicListItem.TopicItem> = ArrayList()
            var groupName = ""
            for (item in topics) {
                when (item) {
                    is TopicListItem.FollowedCount -> {
                        result.add(item)
                    }
                    is TopicListItem.TopicHeader -> {
                        if (groupItems.isNotEmpty()) {
                            result.add(TopicListItem.TopicGroup(groupName, groupItems))
                        }
                        // A fresh list is needed because the group just added keeps a reference to
                        // the old one; clearing that list would empty the group.
                        groupItems = ArrayList()
                        groupName = item.groupName
                    }
                    is TopicListItem.TopicItem -> {
                        groupItems.add(item)
                    }
                    else -> {
                        // other item types are left out
                    }
                }
            }
            // Flushes the last group, since no following header closes it.
            if (groupItems.isNotEmpty()) {
                result.add(TopicListItem.TopicGroup(groupName, groupItems))
            }
            result
        }
    }

    /**
     * Every TopicAction subtype is handled. OpenTopic only records analytics before emitting
     * TopicOpened and does not check login.
     */
    fun onClickEvent(clickEvent: TopicAction): Single<TopicEvent> {
        return when (clickEvent) {
            is TopicAction.OpenTopic -> trackTopicClicked(clickEvent.item).toSingleDefault(
                TopicEvent.TopicOpened(clickEvent.item)
            )
            is TopicAction.ToggleTopic -> followTopic(clickEvent.item)
            is TopicAction.ResetTopics -> followAuthorsResult()
            is TopicAction.ReloadTopics -> followTagsResult()
        }
    }

    private fun followTopic(topicItem: TopicListItem.TopicItem): Single<TopicEvent> {
        // When logged out, nothing is toggled or tracked and TopicsEmpty is emitted instead.
        return if (ssoHandler.isLoggedIn()) {
            // concatArray runs the toggle first and tracks only after it completes. If the toggle
            // fails, the error propagates and no TopicToggled is emitted.
            Completable.concatArray(
                repository.toggleTopicSelection(topicItem)
                    .subscribeOn(schedulerProvider.io()),
                trackTopicFollowed(topicItem)
            ).toSingleDefault(TopicEvent.TopicToggled(topicItem))
        } else {
            Single.just(TopicEvent.TopicsEmpty)
        }
    }

    private fun followAuthorsResult(): Single<TopicEvent> {
        // ResetTopics records a feed-refresh event and yields TopicsLoaded when logged in.
        return if (ssoHandler.isLoggedIn()) {
            trackFollowedAuthorsOpened()
                .toSingleDefault(TopicEvent.TopicsLoaded)
        } else {
            Single.just(TopicEvent.TopicsEmpty)
        }
    }

    private fun followTagsResult(): Single<TopicEvent> {
        // ReloadTopics records a feed-view event and yields TopicsRefreshed when logged in.
        return if (ssoHandler.isLoggedIn()) {
            trackFollowedTagsOpened()
                .toSingleDefault(TopicEvent.TopicsRefreshed)
        } else {
            Single.just(TopicEvent.TopicsEmpty)
        }
    }

    private fun trackFollowedAuthorsOpened(): Completable {
        return Completable.fromCallable {
            analytics.trackFeedRefreshed()
        }
            .subscribeOn(schedulerProvider.io())
    }

    private fun trackFollowedTagsOpened(): Completable {
        return Completable.fromCallable {
            analytics.trackFeedViewed()
        }
            .subscribeOn(schedulerProvider.io())
    }

    private fun trackTopicFollowed(item: TopicListItem.TopicItem): Completable {
        return Completable.fromAction {
            analytics.trackTopicChanged(item)
        }
            .subscribeOn(schedulerProvider.io())
    }

    private fun trackTopicClicked(item: TopicListItem.TopicItem): Completable {
        return Completable.fromCallable {
            analytics.trackTopicTapped(item)
        }
            .subscribeOn(schedulerProvider.io())
    }

    fun navigateToAuthors() {
        navigation.onForgotPassword()
    }

    fun navigateToTags() {
        navigation.onSignInCancelled()
    }

    fun navigateToTopic(topic: TopicListItem.TopicItem) {
        navigation.onSignInSubmitted(topic.topicKey, topic.topicName)
    }

    companion object Factory {
        /**
         * Navigation is created per activity through the config's provider. isTablet is not stored
         * and must be passed to loadTopics.
         */
        fun create(activity: Activity, config: DiscoverConfig): DiscoverPresenter {
            return DiscoverPresenter(
                config.sso,
                config.repository,
                config.navigationProvider(activity),
                config.analytics,
                config.schedulerProvider
            )
        }
    }
}
