/*
 * The component is created by lazy on the first generatedComponent call, which onAttach makes
 * after super.onAttach, so the fragment is already attached when the component is built.
 */
package com.jaltevio.gallery.detail

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.internal.UnsafeCasts
import components.ComponentHolder
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Base of a photo page: its fragment component injects it once, when it is first attached.
 */
abstract class PhotoBaseFragment : Fragment(), ComponentHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }

    /**
     * A fragment can be detached and attached again; this flag keeps the same instance from being
     * injected a second time.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as GalleryDetailFragmentInjector)
                .injectPhotoDetailFragment(UnsafeCasts.unsafeCast(this))
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
