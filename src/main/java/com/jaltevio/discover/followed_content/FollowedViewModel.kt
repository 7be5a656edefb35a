/*
 * Turns fragment intents into view states: the action mapper converts each intent to an action,
 * the processor's transformer produces results, and the reducer folds each result into the
 * previous state. The fragment must call bindIntents once with its merged intents and subscribe to
 * states(). The binding is disposed when the ViewModel is cleared. Most results reset openItem, so
 * the fragment's render runs its normal list branch, while an OpenItem result makes render open
 * the item and return early.
 */
package com.jaltevio.discover.followed_content

import androidx.lifecycle.ViewModel
import com.jaltevio.discover.followed_content.mvi.FollowedAction
import com.jaltevio.discover.followed_content.mvi.FollowedIntent
import com.jaltevio.discover.followed_content.mvi.FollowedResult
import com.jaltevio.discover.followed_content.mvi.FollowedViewState
import com.jaltevio.mvi.GenericMviViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import app.followed.model.FollowedItem

open class FollowedViewModel(actionProcessor: FollowedContentProcessor) : ViewModel() {
    /**
     * Both Initial and ItemUpdated map to LoadItems, so a topic update from outside discover
     * reloads the whole list.
     */
    private val actionMapper: Function<FollowedIntent, FollowedAction> =
        Function { intent ->
            when (intent) {
                is FollowedIntent.Initial -> FollowedAction.LoadItems
                is FollowedIntent.OpenItem -> FollowedAction.OpenItem(intent.item)
                is FollowedIntent.ToggleItem -> FollowedAction.ToggleItem(intent.items, intent.item)
                is FollowedIntent.LongClick -> FollowedAction.LongClick(intent.items, intent.item)
                is FollowedIntent.ToggleEditMode ->
                    FollowedAction.ToggleEditMode(intent.items)
                is FollowedIntent.DeleteItems -> FollowedAction.DeleteItems(intent.items)
                is FollowedIntent.UndoDeletedItems ->
                    FollowedAction.UndoDeletedItems(intent.items)
                is FollowedIntent.ItemOpened -> FollowedAction.ItemOpened
                is FollowedIntent.ItemUpdated -> FollowedAction.LoadItems
            }
        }

    /**
     * Each result kind has one handler; unlike the others, OpenItem keeps every field except
     * openItem.
     */
    private val reducer: BiFunction<FollowedViewState, FollowedResult, FollowedViewState> =
        BiFunction { previousState, result ->
            when (result) {
                is FollowedResult.LoadContent -> onLoadContent(previousState, result)
                is FollowedResult.ToggleItem -> onToggleItem(previousState, result)
                is FollowedResult.LongClick -> onLongClick(previousState, result)
                is FollowedResult.ToggleEditMode -> onToggleEditMode(previousState, result)
                is FollowedResult.DeleteItems -> onDeleteItems(previousState, result)
                is FollowedResult.OpenItem -> onOpenItem(previousState, result)
                is FollowedResult.UndoDeletedItems -> onUndoDeleted(previousState, result)
                is FollowedResult.ItemOpened -> onItemOpened(previousState)
            }
        }

    private val mviViewModel = GenericMviViewModel<FollowedIntent, FollowedAction, FollowedResult, FollowedViewState>(
        FollowedIntent.Initial::class.java,
        actionMapper,
        actionProcessor.transformer,
        ::initialState,
        reducer
    )
    private var disposable: Disposable? = null

    private fun onLoadContent(
        previousState: FollowedViewState,
        result: FollowedResult.LoadContent
    ): FollowedViewState {
        // A load error becomes an empty list, so the fragment shows its empty title and animation
        // instead of an error.
        return when (result) {
            is FollowedResult.LoadContent.Success -> previousState.withItems(result.items)
            is FollowedResult.LoadContent.Error -> previousState.withItems(emptyList())
        }
    }

    private fun onToggleItem(
        previousState: FollowedViewState,
        result: FollowedResult.ToggleItem
    ): FollowedViewState {
        // A toggle always enters edit mode and takes the item list from the result.
        return previousState.copy(
            true,
            result.items,
            openItem = FollowedItem.none()
        )
    }

    private fun onLongClick(
        previousState: FollowedViewState,
        result: FollowedResult.LongClick
    ): FollowedViewState {
        // A long click behaves like a toggle: edit mode turns on with the result's items.
        return previousState.copy(
            true,
            result.items,
            openItem = FollowedItem.none()
        )
    }

    /**
     * The third argument gets an empty list here, where onDeleteItems passes the deleted items.
     */
    private fun onToggleEditMode(
        previousState: FollowedViewState,
        result: FollowedResult.ToggleEditMode
    ): FollowedViewState =
        previousState.copy(
            !previousState.editMode,
            result.items,
            emptyList(),
            openItem = FollowedItem.none()
        )

    /**
     * Edit mode stays on only while items remain; for example, deleting all 3 of 3 items yields an
     * empty list and leaves edit mode.
     */
    private fun onDeleteItems(
        previousState: FollowedViewState,
        result: FollowedResult.DeleteItems
    ): FollowedViewState =
        previousState.copy(
            !result.items.isEmpty(),
            result.items,
            result.deletedItems,
            openItem = FollowedItem.none()
        )

    private fun onOpenItem(
        previousState: FollowedViewState,
        result: FollowedResult.OpenItem
    ): FollowedViewState =
        previousState.copy(openItem = result.item)

    /**
     * Clearing deletedItems keeps render from showing the undo snackbar again for the restored
     * items.
     */
    private fun onUndoDeleted(
        previousState: FollowedViewState,
        result: FollowedResult.UndoDeletedItems
    ): FollowedViewState =
        previousState.copy(items = result.items, deletedItems = emptyList())

    /**
     * Setting openItem to null after the item has opened keeps a later render from opening it
     * again.
     */
    private fun onItemOpened(
        previousState: FollowedViewState
    ): FollowedViewState =
        previousState.copy(openItem = null)

    private fun initialState(): FollowedViewState = FollowedViewState.initial()

    /**
     * Replaces the items, leaving edit mode only once no items remain.
     */
    private fun FollowedViewState.withItems(items: List<FollowedItem>) =
        copy(
            editMode = if (editMode) items.isNotEmpty() else editMode,
            items = items,
            openItem = FollowedItem.none()
        )

    fun bindIntents(intents: Observable<FollowedIntent>) {
        // Only the latest binding is kept; onCleared disposes it.
        disposable = mviViewModel.bindIntents(intents)
    }

    fun states(): Observable<FollowedViewState> = mviViewModel.getViewState()

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
