/*
 * Shows a gallery's photos as a vertical list. onCreate inflates the layout, builds the adapter
 * and RecyclerView, then creates a PhotoGalleryController and starts it with the launching intent.
 * The controller loads the gallery and calls back through the PhotoGalleryView methods, and
 * showGalleryItems hands the loaded images to the adapter. A tap on a row asks the controller for
 * a detail intent, which it only returns once the gallery has loaded.
 */
package com.jaltevio.gallery.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import article.ArticleRepository
import com.jaltevio.R
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.ImageContentType
import java.util.ArrayDeque
import javax.inject.Inject
import placeholder.PlaceholderFactory
import io.reactivex.disposables.CompositeDisposable

class PhotoGalleryActivity : GalleryBaseActivity(), PhotoGalleryView {

    private val photoGalleryRecyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.photo_gallery_list)
    }
    //dependencies
    @Inject
    lateinit var placeholderFactory: PlaceholderFactory
    @Inject
    lateinit var articleRepository: ArticleRepository

    private lateinit var photoGalleryAdapter: PhotoGalleryAdapter
    private lateinit var controller: PhotoGalleryController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery)
        // The adapter must exist before initRecyclerView attaches it and before the controller can
        // deliver items through showGalleryItems, because photoGalleryAdapter is lateinit.
        initAdapter()
        initRecyclerView()

        controller = PhotoGalleryController(
            view = this,
            articleRepository = articleRepository,
            analyticsModule = analyticsModule,
            schedulerProvider = schedulerProvider)
        // start reads the extras that createIntent puts on the intent, so an activity launched
        // without them fails at this point.
        controller.start(intent)
    }

    override fun getRxSubscription(): CompositeDisposable {
        return rxSubscription
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun showGalleryItems(imageContentTypes: ArrayDeque<ImageContentType>) {
        photoGalleryAdapter.setItems(imageContentTypes)
    }

    private fun initAdapter() {
        photoGalleryAdapter = PhotoGalleryAdapter(galleryClickListener, placeholderFactory)
    }

    private fun initRecyclerView() {
        photoGalleryRecyclerView.layoutManager = LinearLayoutManager(this)
        photoGalleryRecyclerView.adapter = photoGalleryAdapter
    }


    /**
     * This listener is created when the activity object is constructed, before onCreate runs, but
     * it only reads controller when a row is clicked, and onCreate has assigned controller by
     * then.
     */
    private val galleryClickListener = object : GalleryClickListener {
        override fun onItemClick(v: View, position: Int) {
            // This is null until the gallery has loaded, so taps made before then do nothing.
            val intent = controller.createDetailIntent(position) ?: return
            startActivityForResult(intent, 0)
        }
    }

    companion object {
        /**
         * The keys must match the ones read in PhotoGalleryController.readIntentExtras, and the
         * controller requires both extras to be non-null.
         */
        fun createIntent(ctx: Context, content: Content?, topicName: String): Intent {
            val intent = Intent(ctx, PhotoGalleryActivity::class.java)
            intent.putExtra("PHOTO_GALLERY", content)
            intent.putExtra("topic_name", topicName)
            return intent
        }
    }

}
