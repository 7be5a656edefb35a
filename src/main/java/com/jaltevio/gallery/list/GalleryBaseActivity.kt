/*
 * The component is created by lazy on first use. Injection runs before super.onCreate, and every
 * disposable added to rxSubscription is disposed in onDestroy.
 */
package com.jaltevio.gallery.list

import analytics.AppComponent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.internal.UnsafeCasts
import components.ComponentHolder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import schedulers.SchedulerProvider

/**
 * Base of the gallery list screen: its activity component injects it before it is created,
 * and its loads are disposed with it.
 */
abstract class GalleryBaseActivity : AppCompatActivity(), ComponentHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    @Inject
    lateinit var analyticsModule: AppComponent

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * JvmField exposes it to Java subclasses as a plain protected field. Once it is disposed, any
     * disposable added later is disposed at once.
     */
    @JvmField
    protected val rxSubscription = CompositeDisposable()

    /**
     * Injection comes before super.onCreate, so the Inject fields are already set when anything
     * super.onCreate starts, such as restored fragments, reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as GalleryListInjector)
            .injectPhotoGalleryActivity(UnsafeCasts.unsafeCast(this))
        super.onCreate(savedInstanceState)
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onDestroy() {
        // Disposing before super.onDestroy ends pending loads while the activity is still being
        // torn down.
        rxSubscription.dispose()
        super.onDestroy()
    }
}
