/*
 * Turns a stream of FollowedAction values into FollowedResult values, one handler per action type,
 * with the results merged into a single stream. The processor keeps no item state of its own: each
 * action carries the current item list, and handlers return new lists, using canBeDeleted as the
 * selection flag. Delete and undo call the injected store functions, record analytics per item,
 * then reload the list through loadFollowedContent. Load, delete, toggle, toggle-edit and undo
 * results pass through applySchedulers, while open and long-click run on the thread that delivers
 * the action.
 */
package com.jaltevio.discover.followed_content

import com.jaltevio.discover.DiscoverEventListener
import com.jaltevio.discover.followed_content.mvi.FollowedAction
import com.jaltevio.discover.followed_content.mvi.FollowedAction.DeleteItems
import com.jaltevio.discover.followed_content.mvi.FollowedAction.LoadItems
import com.jaltevio.discover.followed_content.mvi.FollowedAction.LongClick
import com.jaltevio.discover.followed_content.mvi.FollowedAction.OpenItem
import com.jaltevio.discover.followed_content.mvi.FollowedAction.ToggleEditMode
import com.jaltevio.discover.followed_content.mvi.FollowedAction.ToggleItem
import com.jaltevio.discover.followed_content.mvi.FollowedAction.UndoDeletedItems
import com.jaltevio.discover.followed_content.mvi.FollowedResult
import app.followed.model.FollowedItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import schedulers.SchedulerProvider

class FollowedContentProcessor(private val loadFollowedContent: () -> Single<List<FollowedItem>>,
                               private val removeFollowedItems: (List<FollowedItem>) -> Unit,
                               private val setFollowedItemsSelected: (List<FollowedItem>) -> Unit,
                               private val analytics: DiscoverEventListener,
                               private val schedulerProvider: SchedulerProvider) {

    /**
     * Public entry point; callers compose their action stream with this transformer.
     */
    val transformer = ObservableTransformer<FollowedAction, FollowedResult> { actions -> actions.publishActions() }

    /**
     * publish shares one upstream subscription among the seven ofType branches, so each action is
     * read once and reaches only the branch for its type.
     */
    private fun Observable<FollowedAction>.publishActions(): ObservableSource<FollowedResult> = publish { published ->
        routeActions(published)
    }

    private fun routeActions(actions: Observable<FollowedAction>) = Observable.mergeArray(
            actions.ofType(OpenItem::class.java).compose(openItemTransformer),
            actions.ofType(LoadItems::class.java).compose(loadItemsTransformer),
            actions.ofType(ToggleItem::class.java).compose(toggleItemTransformer),
            actions.ofType(LongClick::class.java).compose(longClickTransformer),
            actions.ofType(ToggleEditMode::class.java).compose(toggleEditModeTransformer),
            actions.ofType(DeleteItems::class.java).compose(deleteItemsTransformer),
            actions.ofType(UndoDeletedItems::class.java).compose(undoDeletedItemsTransformer))

    private val loadItemsTransformer = ObservableTransformer<LoadItems, FollowedResult.LoadContent> { actions -> actions.onLoadItems() }
    private val deleteItemsTransformer = ObservableTransformer<DeleteItems, FollowedResult.DeleteItems> { actions -> actions.onDeleteItems() }
    private val undoDeletedItemsTransformer = ObservableTransformer<UndoDeletedItems, FollowedResult.UndoDeletedItems> { actions -> actions.onUndoDeletedItems() }
    private val toggleItemTransformer = ObservableTransformer<ToggleItem, FollowedResult.ToggleItem> { actions -> actions.onToggleItem() }
    private val toggleEditModeTransformer = ObservableTransformer<ToggleEditMode, FollowedResult.ToggleEditMode> { actions -> actions.onToggleEditMode() }
    private val longClickTransformer = ObservableTransformer<LongClick, FollowedResult.LongClick> { actions -> actions.onLongClick() }
    private val openItemTransformer = ObservableTransformer<OpenItem, FollowedResult> { actions -> actions.onOpenItem() }


    // Appends an empty trailing item to a non-empty list
    private fun List<FollowedItem>.addPlaceholder(): List<FollowedItem> {
        // For example, [a, b] becomes a new list [a, b, empty], while an empty input is returned
        // as the same instance with no placeholder. Only the load path calls this, so lists from
        // delete and undo arrive without the trailing item.
        return if (isNotEmpty()) {
            val withPlaceholder = mutableListOf<FollowedItem>()
            withPlaceholder.addAll(this)
            withPlaceholder.add(FollowedItem.getEmpty())
            withPlaceholder
        } else {
            this
        }
    }

    private fun Observable<DeleteItems>.onDeleteItems() = flatMap { deleteItems(it) }

    /**
     * Any failure in removing, tracking or reloading is swallowed, so the action produces no
     * result instead of ending the merged stream.
     */
    private fun deleteItems(action: DeleteItems): ObservableSource<FollowedResult.DeleteItems> {
        return removeItems(action.items).toObservable().compose(applySchedulers())
                .onErrorResumeNext(Observable.empty<FollowedResult.DeleteItems>())
    }

    private fun Observable<LoadItems>.onLoadItems() = flatMap { loadItems(it) }

    /**
     * A failed load becomes the LoadContent.Error result, not an error, so later LoadItems actions
     * are still processed.
     */
    private fun loadItems(action: LoadItems): ObservableSource<FollowedResult.LoadContent> =
            loadFollowedContent.invoke()
                    .toObservable()
                    .map {
                        // Success is widened to LoadContent by the cast below so that Error can
                        // share the stream type.
                        FollowedResult.LoadContent.Success(it.addPlaceholder())
                    }
                    .cast(FollowedResult.LoadContent::class.java)
                    .onErrorReturn { FollowedResult.LoadContent.Error }
                    .compose(applySchedulers())

    private fun Observable<LongClick>.onLongClick() = flatMap { processLongClick(it) }

    /**
     * No schedulers are applied here, so the toggle runs on the thread that delivered the action.
     */
    private fun processLongClick(action: LongClick): ObservableSource<FollowedResult.LongClick> =
            Observable.fromCallable { toggleItemSelection(action.items, action.item) }
                    .map { FollowedResult.LongClick(it) }


    private fun removeItems(items: List<FollowedItem>): Single<FollowedResult.DeleteItems> {
        // The filter runs when the action arrives, not on subscribe; only items flagged
        // canBeDeleted are removed. An empty selection still calls removeFollowedItems with an
        // empty list and reloads.
        val deletedItems = mutableListOf<FollowedItem>()
        items.forEach {
            if (it.canBeDeleted) deletedItems.add(it)
        }
        // Steps run strictly in order (remove, track dismissals, reload), and the result carries
        // both the fresh list and the removed items so an undo can restore them.
        return Completable.fromCallable { removeFollowedItems.invoke(deletedItems) }.andThen(removeFromStoreCompletable(deletedItems))
                .andThen(loadFollowedContent.invoke())
                .map { FollowedResult.DeleteItems(it, deletedItems) }
    }

    private fun toggleItemSelection(items: List<FollowedItem>, selectedItem: FollowedItem): List<FollowedItem> {
        // Every item whose key matches gets the inverse of selectedItem's flag, not of its own.
        // For example, a selectedItem with canBeDeleted=false sets matching items to true; other
        // items are returned unchanged.
        return items.map { item ->
            if (item.key == selectedItem.key) {
                item.copy(canBeDeleted = !selectedItem.canBeDeleted)
            } else {
                item
            }
        }
    }

    private fun List<FollowedItem>.deselectAll(): FollowedResult.ToggleEditMode {
        // Leaving or entering edit mode clears every selection; for example, three items with any
        // flags come back as three items with canBeDeleted=false.
        return FollowedResult.ToggleEditMode(this.map {
            it.copy(canBeDeleted = false)
        })
    }

    private fun List<FollowedItem>.applyItemToggle(item: FollowedItem): List<FollowedItem> {
        return toggleItemSelection(this, item)
    }

    private fun restoreItems(deletedItems: List<FollowedItem>): Single<List<FollowedItem>> {
        // Mirrors removeItems: restore the items, track each as saved, then reload the list for
        // the result.
        return Completable.fromCallable { setFollowedItemsSelected.invoke(deletedItems) }
                .andThen(addToStoreCompletable(deletedItems))
                .andThen(loadFollowedContent())
    }

    private fun Observable<OpenItem>.onOpenItem() = flatMap { openItem(it) }

    /**
     * The analytics call happens on subscribe, before any result is emitted.
     */
    private fun openItem(action: OpenItem): ObservableSource<FollowedResult> =
            Observable.fromCallable { trackOpen(action) }.flatMap { toOpenResults(action, it) }

    private fun trackOpen(action: OpenItem) {
        analytics.trackItemOpened(action.item)
    }

    private fun toOpenResults(action: OpenItem, unit: Unit): ObservableSource<FollowedResult> {
        // concat keeps the order fixed: OpenItem with the item first, then ItemOpened.
        return Observable.concat(
                Observable.just(FollowedResult.OpenItem(action.item)),
                Observable.just(FollowedResult.ItemOpened))
    }

    private fun Observable<ToggleEditMode>.onToggleEditMode() = flatMap { toggleEditMode(it) }

    /**
     * The flag change itself is not computed here; the result only carries the deselected list.
     */
    private fun toggleEditMode(action: ToggleEditMode): ObservableSource<FollowedResult.ToggleEditMode> =
            Observable.fromCallable { action.items.deselectAll() }.compose(applySchedulers())

    private fun Observable<ToggleItem>.onToggleItem() = flatMap { toggleItem(it) }

    private fun toggleItem(action: ToggleItem): ObservableSource<FollowedResult.ToggleItem> =
            Observable.fromCallable {
                action.items.applyItemToggle(action.item)
            }
                    .map { FollowedResult.ToggleItem(it) }
                    .compose(applySchedulers())

    /**
     * Despite the name, this only records a dismissal event per item; the actual removal is done
     * by removeFollowedItems.
     */
    private fun removeFromStoreCompletable(deletedItems: List<FollowedItem>) =
            Completable.fromCallable { deletedItems.forEach { analytics.trackItemDismissed(it) } }

    private fun addToStoreCompletable(addedItems: List<FollowedItem>) =
            Completable.fromCallable { addedItems.forEach { analytics.trackItemSaved(it) } }

    private fun Observable<UndoDeletedItems>.onUndoDeletedItems() =
            flatMap { undoDeletedItems(it) }

    /**
     * As with delete, failures are dropped to an empty stream so the merged result stream keeps
     * running.
     */
    private fun undoDeletedItems(action: UndoDeletedItems): ObservableSource<FollowedResult.UndoDeletedItems> =
            restoreItems(action.items)
                    .toObservable()
                    .map { FollowedResult.UndoDeletedItems(it) }
                    .compose(applySchedulers())
                    .onErrorResumeNext(Observable.empty<FollowedResult.UndoDeletedItems>())

    /**
     * Generic so every handler can reuse the provider's threading for its own result type.
     */
    fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return schedulerProvider.schedulers()
    }
}
