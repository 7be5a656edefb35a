package com.jaltevio.topic.ui.single

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import components.ComponentHolder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The base of a topic screen that hosts the podcast media browser and its mini player: it is
 * injected as soon as its context is available, relays the browser's calls to the playback hooks
 * and holds the screen's subscriptions, which are disposed with it.
 */
abstract class MediaBrowserActivity : base.AppComponent(), ComponentHolder, podcast.list.MediaBrowserActivity,
    SwipeRefreshLayout.OnRefreshListener {

    /** The screen's subscriptions; disposed in onDestroy. */
    protected val rxSubscription = CompositeDisposable()

    protected val analytics: analytics.AppComponent
        get() = analyticsComponent

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    init {
        addOnContextAvailableListener { injectIfNecessary() }
    }

    final override fun generatedComponent(): Any = componentManager.generatedComponent()

    private fun injectIfNecessary() {
        if (!injected) {
            injected = true
            (generatedComponent() as SingleTopicInjector).injectSingleTopicActivity(this as SingleTopicActivity)
        }
    }

    protected fun addDisposable(disposable: Disposable) {
        rxSubscription.add(disposable)
    }

    /** Playback started: the mini player slides in. */
    abstract fun onPlaybackStarted()

    abstract fun hidePlaybackControls()

    abstract fun refreshMiniPlayer()

    override fun onMediaBrowserConnected() = refreshMiniPlayer()

    override fun showMediaControls() = onPlaybackStarted()

    override fun hideMediaControls() = hidePlaybackControls()

    override fun hideMiniPlayer() = hidePlaybackControls()

    override fun onDestroy() {
        rxSubscription.dispose()
        super.onDestroy()
    }
}
