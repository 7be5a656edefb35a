/*
 * Drives the gallery screen. start reads the launching intent's content and topic name, requests
 * the full gallery from ArticleRepository by the content's rowId, and records a tracking event.
 * The repository's Single goes through the scheduler provider's transformer and is added to the
 * view's CompositeDisposable, so it is disposed together with the view's other subscriptions. On
 * success the result is stored and its images are pushed to the view; on error only a log entry is
 * written.
 */
package com.jaltevio.gallery.list

import analytics.AppComponent
import android.content.Intent
import article.ArticleRepository
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.PhotoGalleryContentType
import com.jaltevio.gallery.detail.PhotoDetailActivity
import io.reactivex.SingleTransformer
import io.reactivex.observers.DisposableSingleObserver
import logging.Logger
import schedulers.SchedulerProvider
import utils.listToDeque

class PhotoGalleryController(
    private val view: PhotoGalleryView,
    private val articleRepository: ArticleRepository,
    private val analyticsModule: AppComponent,
    private val schedulerProvider: SchedulerProvider,
) {

    /**
     * Stays null until onSuccess runs, and it is the only state createDetailIntent checks.
     */
    private var photoGalleryContentType: PhotoGalleryContentType? = null
    /**
     * Set only by readIntentExtras, so loadContentType and trackGalleryView must run after it,
     * which is the order start uses.
     */
    private lateinit var galleryLightContent: Content
    private lateinit var topicName: String

    fun createDetailIntent(position: Int): Intent? {
        if (photoGalleryContentType == null) {
            Logger.debug("Gallery not loaded yet.")
            return null
        }
        // The images are copied into an ArrayList because putParcelableArrayListExtra takes that
        // type. position is the index of the tapped row; for example, 3 refers to the fourth entry
        // of this list.
        val photos = ArrayList(photoGalleryContentType!!.images)
        val intent = Intent(view.getActivity(), PhotoDetailActivity::class.java)
        intent.putExtra("position", position)
        intent.putParcelableArrayListExtra("photos", photos)
        return intent
    }

    private fun readIntentExtras(intent: Intent) {
        // Throws if the activity was started without the extras set by
        // PhotoGalleryActivity.createIntent.
        galleryLightContent = intent.getParcelableExtra<Content>("PHOTO_GALLERY")!!
        topicName = intent.getStringExtra("topic_name")!!
    }

    private fun loadContentType() {
        view.getRxSubscription().add(articleRepository
            .getPhotoGallery(galleryLightContent.rowId.toString())
            .compose(schedulerTransformer())
            .subscribeWith(createContentTypeObserver())
        )
    }

    private fun trackGalleryView() {
        analyticsModule.getArticleTracker().trackArticleRating(topicName, galleryLightContent.orderInParent)
    }

    private fun <T> schedulerTransformer(): SingleTransformer<T, T> {
        return schedulerProvider.singleTransformer()
    }

    private fun createContentTypeObserver(): DisposableSingleObserver<PhotoGalleryContentType> {
        return object : DisposableSingleObserver<PhotoGalleryContentType>() {
            override fun onSuccess(value: PhotoGalleryContentType) {
                photoGalleryContentType = value
                // The view receives the images as an ArrayDeque built from the stored result's
                // list.
                view.showGalleryItems(listToDeque(photoGalleryContentType!!.images))
            }

            override fun onError(error: Throwable) {
                Logger.e(error, "Could not load gallery content type from DB!")
            }
        }
    }

    /**
     * The steps must run in this order: the extras fill the lateinit fields that the load and the
     * tracking call read.
     */
    fun start(intent: Intent) {
        readIntentExtras(intent)
        loadContentType()
        trackGalleryView()
    }
}
