/*
 * Shows one gallery photo in a zoomable view. onViewCreated reads the ImageContentType argument,
 * registers the placeholder factory, and then has Glide load the image URL over a placeholder
 * sized to the image's width and height. Zoom changes from ZoomableImageView go to the host
 * PhotoDetailActivity to lock paging, and a GestureDetector turns single taps into system-bar
 * toggles. The host must be a PhotoDetailActivity, since both callbacks cast to it, and
 * newInstance is the way to supply the required argument.
 */
package com.jaltevio.gallery.detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.jaltevio.domain.model.ImageContentType

import com.bumptech.glide.Glide

import placeholders.PlaceholderTypes

import placeholder.PlaceholderFactory
import placeholder.cache.PlaceholderCache

import res.Attr
import res.Id
import res.Layout

class PhotoDetailFragment : PhotoBaseFragment() {

    /**
     * Must be set before onViewCreated, which calls register and create on it.
     */
    lateinit var placeholderFactory: PlaceholderFactory

    private val imageViewTouch by lazy {
        requireView().findViewById<ZoomableImageView>(Id.image)
    }

    private val placeholderCache = PlaceholderCache()

    interface ZoomListener {
        fun onZoomChanged(scale: Float)
    }

    private val zoomListener = object : ZoomListener {
        // Forwards the view's current scale rather than the parameter; with ZoomableImageView both
        // carry the same value.
        override fun onZoomChanged(scale: Float) {
            (requireActivity() as PhotoDetailActivity).onZoomScaleChanged(imageViewTouch.scale)
        }
    }
    
    private val gestureDetector: GestureDetector =
        GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return super.onDoubleTap(e)
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                (activity as PhotoDetailActivity?)?.let { activity ->
                    if (!activity.isFinishing && activity.decorView != null) {
                        // A clear HIDE_NAVIGATION flag means the bars are visible, so a tap hides
                        // them; otherwise the tap shows them. Returning true marks the tap as
                        // handled.
                        if (activity.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) {
                            activity.hideSystemUi()
                        } else {
                            activity.showSystemUi()
                        }
                        return true
                    }

                }

                return false
            }
        })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = View.inflate(activity, Layout.fragment_photo_detail, null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was created without arguments or without the "image" entry.
        arguments!!.let { arguments ->
            val image = arguments.getParcelable<ImageContentType>("image")
                ?: throw IllegalArgumentException("Missing argument: ImageContentType")
            // Registration happens before createPlaceholder, which passes the same TAG to create.
            placeholderFactory.register(TAG, view)

            imageViewTouch.setOnZoomChangedListener(zoomListener)
            // When the detector returns false, the event continues to ImageViewTouch's own zoom
            // and pan handling.
            imageViewTouch.setOnTouchListener { view, event ->
                gestureDetector.onTouchEvent(event)
            }

            Glide
                    .with(imageViewTouch.context)
                .load(image.imageUrl)
                .placeholder(createPlaceholder(image.width, image.height))
                .fitCenter().into(imageViewTouch)
        }

    }

    private fun createPlaceholder(imageWidth: Int, imageHeight: Int): Drawable {
        // Passes this fragment's placeholderCache, so cached placeholders last only as long as the
        // fragment.
        return placeholderFactory.create(
            context!!,
            TAG,
            imageWidth,
            imageHeight,
            placeholderCache,
            Attr.colorSurfaceDark,
            PlaceholderTypes.Gallery,
            0f
        )
    }

    companion object {
        private val TAG = PhotoDetailFragment::class.java.simpleName
        /**
         * Stores the image under "image", the key that onViewCreated reads back.
         */
        fun newInstance(image: ImageContentType) : PhotoDetailFragment {
            val fragment = PhotoDetailFragment()
            val arguments  = Bundle().apply {
                putParcelable("image", image)
            }
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
