/*
 * Tests FollowedViewModel with a real FollowedContentProcessor whose data access is three lambdas
 * over the mutable followed list. Loading reads that list, removal filters it by key, and undo
 * appends items back. States are collected by a test observer subscribed before the intents are
 * bound. Each test sends intents built from the latest state and checks both that state and the
 * backing list.
 */
package com.jaltevio.discover.followed_content

import app.followed.model.FollowedItem
import app.followed.model.FollowedItem.ItemType
import app.followed.model.TopicListItem
import auth.sameThread
import com.jaltevio.discover.DiscoverEventListener
import com.jaltevio.discover.followed_content.mvi.FollowedIntent
import com.jaltevio.discover.followed_content.mvi.FollowedViewState
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The followed authors and tags lists: edit mode, selection, delete and undo.
 */
@RunWith(RobolectricTestRunner::class)
class FollowedViewModelTest {

    private val jane = FollowedItem(ItemType.AuthorType, "Jane Smith", "_authors_42")
    private val john = FollowedItem(ItemType.AuthorType, "John Doe", "_authors_43")
    /**
     * Reassigned by the remove and re-add lambdas, so each later load sees the change.
     */
    private var followed = listOf(jane, john)
    private val dismissed = mutableListOf<String>()

    private val processor = FollowedContentProcessor(
        loadFollowedContent = { Single.fromCallable { followed } },
        removeFollowedItems = { items -> followed = followed.filter { kept -> items.none { it.key == kept.key } } },
        setFollowedItemsSelected = { items -> followed = followed + items.map { it.copy(canBeDeleted = false) } },
        analytics = object : DiscoverEventListener {
            override fun trackItemOpened(item: FollowedItem) = Unit
            override fun trackFeedViewed() = Unit
            override fun trackTopicTapped(item: TopicListItem.TopicItem) = Unit
            override fun trackItemDismissed(item: FollowedItem) { dismissed += item.name }
            override fun trackItemSaved(item: FollowedItem) = Unit
            override fun trackTopicChanged(item: TopicListItem.TopicItem) = Unit
            override fun trackFeedRefreshed() = Unit
        },
        schedulerProvider = sameThread
    )
    private val intents = PublishSubject.create<FollowedIntent>()
    private val viewModel = FollowedViewModel(processor)
    /**
     * Subscribed at field initialisation, before the init block binds the intents, so the first
     * state is captured.
     */
    private val states = viewModel.states().test()

    init {
        // Binding has to come before Initial, because a PublishSubject drops events that arrive
        // with no subscriber.
        viewModel.bindIntents(intents)
        intents.onNext(FollowedIntent.Initial)
    }

    private fun state(): FollowedViewState = states.values().last()

    /**
     * The view model marks an item as selected through its canBeDeleted flag.
     */
    private fun FollowedViewState.selected() = items.filter { it.canBeDeleted }.map { it.name }

    @Test
    fun theListEndsWithItsSpacing_aLongClickStartsEditModeWithTheItemSelected() {
        assertFalse(state().editMode)
        // The loaded list is followed by FollowedItem.getEmpty() as a trailing spacer entry.
        assertEquals(listOf(jane, john, FollowedItem.getEmpty()), state().items)

        // Each intent carries the current items, and the view model works from that list.
        intents.onNext(FollowedIntent.LongClick(state().items, john))

        assertTrue(state().editMode)
        assertEquals(listOf("John Doe"), state().selected())
    }

    @Test
    fun inEditMode_tapsSelectAndDeselect_theEditButtonLeavesEditModeAndClearsTheSelection() {
        intents.onNext(FollowedIntent.LongClick(state().items, john))
        intents.onNext(FollowedIntent.ToggleItem(state().items, jane))
        assertEquals(listOf("Jane Smith", "John Doe"), state().selected())
        // items[0] is Jane, selected by the previous tap, so this tap deselects her.
        intents.onNext(FollowedIntent.ToggleItem(state().items, state().items[0]))
        assertEquals(listOf("John Doe"), state().selected())

        intents.onNext(FollowedIntent.ToggleEditMode(state().items))

        assertFalse(state().editMode)
        assertEquals(emptyList<String>(), state().selected())
    }

    @Test
    fun deleteRemovesOnlyTheSelectedItems_andOffersThemForUndo() {
        intents.onNext(FollowedIntent.LongClick(state().items, john))

        intents.onNext(FollowedIntent.DeleteItems(state().items))

        // Only John, the selected item, is removed from the backing list, and his dismissal is
        // tracked.
        assertEquals(listOf(jane), followed)
        assertEquals(listOf("John Doe"), dismissed)
        assertEquals(listOf("John Doe"), state().deletedItems.map { it.name })
        // After the delete the state holds just Jane, with no spacer entry, and edit mode stays
        // on.
        assertEquals(listOf(jane), state().items)
        assertTrue(state().editMode)

        intents.onNext(FollowedIntent.UndoDeletedItems(state().deletedItems))

        // Undo restores John through the re-add lambda, after Jane.
        assertEquals(listOf("Jane Smith", "John Doe"), followed.map { it.name })
        assertEquals(emptyList<FollowedItem>(), state().deletedItems)
    }
}
