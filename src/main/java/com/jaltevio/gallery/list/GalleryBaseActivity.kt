package com.jaltevio.gallery.list

import analytics.AppComponent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.internal.UnsafeCasts
import injection.ComponentProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import schedulers.SchedulerProvider

/**
 * Base of the gallery list screen: the application's component injects it before it is created,
 * and its loads are disposed with it.
 */
abstract class GalleryBaseActivity : AppCompatActivity() {

    @Inject
    lateinit var analyticsModule: AppComponent

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @JvmField
    protected val rxSubscription = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        ComponentProvider.get(this, GalleryListInjector::class.java)
            .injectPhotoGalleryActivity(UnsafeCasts.unsafeCast(this))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        rxSubscription.dispose()
        super.onDestroy()
    }
}
