package com.jaltevio.discover.followed_content

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import components.HiltFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jaltevio.discover.DiscoverConfig
import com.jaltevio.discover.R
import com.jaltevio.discover.followed_content.mvi.FollowedIntent
import com.jaltevio.discover.followed_content.mvi.FollowedViewState
import app.lannorix.FollowedItemsAdapter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import app.followed.model.FollowedItem
import app.followed.model.TopicsOrigin as FollowedItemType
import presentation.SignInListener
import rx.disposeWith
import util.ActivityChecks

/**
 * Base presentation fragment implementation which shares some layout but leaves some abstract
 * methods for customization of specific aspects of each implementation.
 *
 * Communicates the [DiscoverConfig] via [config].
 */
abstract class BaseFollowedFragment : HiltFragment() {
    /**
     * Must be assigned before the view is created: setupRecycler reads useFlexLayout and the
     * intent stream reads followedUpdates, and a lateinit read before assignment throws.
     */
    lateinit var config: DiscoverConfig

    /**
     * Flag for if the user is in edit mode or not.
     */
    private var editMode = false

    /**
     * Recycler view adapter for items.
     */
    private lateinit var contentAdapter: FollowedItemsAdapter

    /**
     * Listener for edit mode updates.
     */
    private var listener: FollowedContentView? = null

    /**
     * [PublishSubject] for the click/change events for list items.
     */
    private val clicks: PublishSubject<FollowedItemEvent> = PublishSubject.create<FollowedItemEvent>()

    /**
     * [CompositeDisposable] for disposable which are created during this fragment's lifecycle.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The delete floating action button.
     */
    private val deleteButton: FloatingActionButton
        get() = requireView().findViewById(R.id.followed_content_delete_button) as FloatingActionButton

    /**
     * Listener for when an item/topic is opened.
     */
    private val itemOpener: SignInListener by lazy {
        // Built on first use from the activity at that moment, then reused.
        config.navigationProvider.invoke(requireActivity())
    }

    /**
     * [RecyclerView] for the items.
     */
    private val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.followed_content_recyclerView) as RecyclerView

    /**
     * The TextView that appears when the user has no items.
     */
    private val emptyTitle: TextView
        get() = requireView().findViewById(R.id.followed_empty_title) as TextView
    /**
     * The animation that appears when the user has no items.
     */
    private val emptyAnimation: LottieAnimationView
        get() = requireView().findViewById(R.id.followed_empty_animation) as LottieAnimationView

    /**
     * Creates the [Observable] of [FollowedIntent.ItemUpdated] for updates not coming from discover.
     */
    private fun itemUpdatedIntents(): Observable<FollowedIntent.ItemUpdated> =
        config.topicsUpdatedObservable
            .disposeWith(disposables)
            .filter { it != FollowedItemType.DISCOVER }
            .map { FollowedIntent.ItemUpdated }

    /**
     * Creates the view model which provides the view state.
     */
    abstract fun createViewModel(): FollowedViewModel

    /**
     * @return the tracking name of this fragment.
     */
    abstract fun getTrackingName(): String

    /**
     * Theme respective application of animation for empty title.
     */
    abstract fun applyEmptyAnimation(lottieAnimationView: LottieAnimationView)

    /**
     * Theme respective string for empty title.
     */
    abstract fun getEmptyTitleRes(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_followed_item, container, false)

    override fun onDestroyView() {
        Logger.log("#onDestroyView")
        // clear() rather than dispose(), so the same CompositeDisposable still accepts new
        // subscriptions when the view is created again.
        disposables.clear()
        // contentAdapter is lateinit and only assigned in setupRecycler, so this relies on
        // onViewCreated having run for this view.
        contentAdapter.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        Logger.log("#onViewCreated")
        // setupRecycler must run before bindViewModel because render, and every click intent,
        // reads contentAdapter.
        tintDeleteButton()
        setupRecycler()
        bindViewModel()
    }

    /**
     *  Binds this fragment to the view state.
     */
    private fun bindViewModel() {
        val viewModel = createViewModel()
        // Subscribes to states before any intent is bound, so render is already attached when
        // FollowedIntent.Initial starts the stream.
        disposables.add(
            viewModel.states()
                .subscribe(::render)
        )
        viewModel.bindIntents(intents())
    }

    /**
     * Creates the complete intents.
     */
    private fun intents(): Observable<FollowedIntent> =
        Observable.merge(
            Observable.just(FollowedIntent.Initial),
            clickIntents(),
            deleteButtonIntents(),
            itemUpdatedIntents()
        )

    /**
     * Maps the [FollowedItemEvent] clicks to intents.
     */
    private fun clickIntents(): Observable<FollowedIntent> =
        clicks.map {
            // Each intent carries the list the adapter currently shows, so the view model works
            // from what the user sees.
            when (it) {
                is FollowedItemEvent.LongClickEvent ->
                    FollowedIntent.LongClick(contentAdapter.itemsList, it.item)
                is FollowedItemEvent.EditModeEvent ->
                    FollowedIntent.ToggleEditMode(contentAdapter.itemsList)
                is FollowedItemEvent.DeleteEvent -> FollowedIntent.DeleteItems(it.items)
                is FollowedItemEvent.ToggleEvent ->
                    FollowedIntent.ToggleItem(contentAdapter.itemsList, it.item)
                is FollowedItemEvent.OpenEvent ->
                    FollowedIntent.OpenItem(contentAdapter.itemsList, it.item)
                is FollowedItemEvent.UndoEvent -> FollowedIntent.UndoDeletedItems(it.items)
            }
        }

    /**
     * Creates the [Observable] of [FollowedIntent.DeleteItems]
     */
    private fun deleteButtonIntents(): Observable<FollowedIntent.DeleteItems> =
        deleteButton.clicks()
            .map {
                // Sends the whole displayed list, not only the deleted items.
                FollowedIntent.DeleteItems(contentAdapter.itemsList)
            }

    /**
     * Renders the [FollowedViewState] events into their respective views.
     */
    private fun render(viewState: FollowedViewState) {
        // Checked before the openItem early return, so the undo snackbar is shown whenever a state
        // carries deleted items.
        if (viewState.deletedItems.isNotEmpty()) showDeletedSnackbar(viewState.deletedItems)

        // Updated before the early return, so isEditMode matches the latest state even when that
        // state only opens an item.
        editMode = viewState.editMode
        viewState.openItem
            .let { followedItem ->
                if (followedItem != null) {
                    openItem(followedItem)
                    // A state that opens an item skips the listener, delete button, list and empty
                    // views, which keep what the previous state drew.
                    return
                }

                listener?.apply {
                    setEditMode(viewState.editMode)
                    setEditButtonHidden(viewState.items.isEmpty())
                    Unit
                }

                setDeleteButtonVisible(viewState.editMode)
                submitContent(viewState.items, viewState.editMode)

                // Empty title and animation show only for an empty list; the theme-specific text
                // and animation are reapplied on every empty render.
                if (viewState.items.isEmpty()) {
                    emptyTitle.visibility = View.VISIBLE
                    emptyTitle.text = resources.getString(getEmptyTitleRes())
                    emptyAnimation.visibility = View.VISIBLE
                    applyEmptyAnimation(emptyAnimation)
                } else {
                    emptyTitle.visibility = View.GONE
                    emptyAnimation.visibility = View.GONE
                }
            }
    }

    /**
     * Opens the selected item unless the activity is unavailable.
     */
    private fun openItem(item: FollowedItem) {
        // Opening needs a usable activity, so the request is dropped when none is available.
        if (!ActivityChecks.isUnavailable(activity)) {
            itemOpener.onSignInSubmitted(item.key, item.name)
        }
    }

    /**
     * Displays a snackbar after items are deleted which allows undoing.
     */
    private fun showDeletedSnackbar(deletedItems: List<FollowedItem>) {
        val snackbar = Snackbar.make(
            requireView(),
            resources.getString(R.string.discover_followed_items_removed),
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction(resources.getString(R.string.discover_followed_items_undo)) {
            // The captured list is fed back through clicks as an UndoEvent, so undo goes through
            // the same intent path as other list events.
            clicks.onNext(FollowedItemEvent.UndoEvent(deletedItems))
        }
        snackbar.show()
    }

    /**
     * Sets up the [RecyclerView] with its layout manager and adapter.
     */
    private fun setupRecycler() {
        // The adapter pushes its item events into clicks, which clickIntents turns into intents.
        contentAdapter = FollowedItemsAdapter(config.isTablet, clicks)

        val layoutManager = if (config.isTablet) {
            // Rows fill left to right from the start edge; otherwise items use a plain vertical
            // list.
            FlexboxLayoutManager(activity)
                .apply {
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                }
        } else {
            LinearLayoutManager(activity)
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = contentAdapter
    }

    /**
     * Styles the delete button.
     */
    private fun tintDeleteButton() {
        deleteButton.let {
            // The icon tint is set from colorOnPrimary at runtime.
            ImageViewCompat.setImageTintList(
                it,
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.colorOnPrimary)
                )
            )
        }
    }

    /**
     * Sets the visibility of the delete button.
     */
    private fun setDeleteButtonVisible(visible: Boolean) {
        if (visible) {
            deleteButton.visibility = View.VISIBLE
        } else {
            deleteButton.visibility = View.GONE
        }
    }

    /**
     * Sets the new list of items in the adapter.
     */
    private fun submitContent(items: List<FollowedItem>, editMode: Boolean) {
        contentAdapter.submitContent(items, editMode)
    }

    /**
     * Sets the listener to get notifications when edit mode has been toggled.
     */
    fun setListener(callback: FollowedContentView) {
        listener = callback
    }

    /**
     * Toggles edit mode for the adapter.
     */
    fun toggleEditMode() {
        // Goes through the intent stream, so editMode and isEditMode change only once the
        // resulting state is rendered.
        clicks.onNext(FollowedItemEvent.EditModeEvent)
    }

    /**
     * @return If edit mode is enabled.
     */
    fun isEditMode() = editMode
}
