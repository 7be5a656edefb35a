package com.jaltevio.gallery.detail

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.internal.UnsafeCasts
import injection.ComponentProvider

/**
 * Base of a photo page: the application's component injects it once, when it is first attached.
 */
abstract class PhotoBaseFragment : Fragment() {

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            ComponentProvider.get(context, GalleryDetailFragmentInjector::class.java)
                .injectPhotoDetailFragment(UnsafeCasts.unsafeCast(this))
        }
    }
}
