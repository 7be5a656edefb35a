/*
 * Turns event-bus notifications into a stream of update origins: the object registers itself with
 * the listener registry, and each onEvent overload pushes the origin for its event type into a
 * PublishSubject. Subscribers receive only updates emitted after they subscribe.
 */
package com.jaltevio.discover

import androidx.annotation.MainThread
import app.followed.model.TopicsOrigin as TopicsUpdatedOrigin
import app.topic.TopicListUpdatedEvent
import events.FollowEvent
import events.TopicEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import eventbus.EventBus as ListenerRegistry

internal class TopicsUpdateNotifier(uiScheduler: Scheduler) {
    private val topicsSubject = PublishSubject.create<TopicsUpdatedOrigin>()

    @MainThread
    private fun registerTopicsListener() {
        ListenerRegistry.instance().register(this)
    }

    // Registration runs on the UI scheduler.
    init {
        // subscribeOn runs the registration on uiScheduler to meet the @MainThread rule, so with
        // an asynchronous scheduler the constructor returns before registration.
        Completable.fromAction { registerTopicsListener() }
            .subscribeOn(uiScheduler)
            .subscribe()
    }

    /**
     * hide() masks the subject, so callers can observe the stream but cannot emit into it or
     * complete it.
     */
    fun topicsUpdates(): Observable<TopicsUpdatedOrigin> {
        return topicsSubject.hide()
    }

    fun onEvent(event: TopicListUpdatedEvent) {
        topicsSubject.onNext(TopicsUpdatedOrigin.CONFIG_REQUEST)
    }

    fun onEvent(event: TopicEvent) {
        topicsSubject.onNext(TopicsUpdatedOrigin.TOPIC_DETAIL)
    }

    fun onEvent(event: FollowEvent) {
        topicsSubject.onNext(TopicsUpdatedOrigin.AUTHOR_DIALOG)
    }
}
