/*
 * Callbacks the controller uses to reach its screen: a container for its subscriptions, the
 * Activity for building intents, and a sink for loaded images.
 */
package com.jaltevio.gallery.list

import android.app.Activity
import com.jaltevio.domain.model.ImageContentType
import java.util.ArrayDeque
import io.reactivex.disposables.CompositeDisposable

interface PhotoGalleryView {

    fun getRxSubscription(): CompositeDisposable
    fun getActivity(): Activity

    fun showGalleryItems(imageContentTypes: ArrayDeque<ImageContentType>)

}
