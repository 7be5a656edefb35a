package app.bookmarks

import analytics.AppComponent
import presentation.LoginView
import app.callbacks.SingleCallback
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import bookmarks.BookmarksRepository
import device.DeviceConfig
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.LinkedList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import logging.Logger
import remoteconfig.RemoteConfig
import auth.AuthService
import taptag.TapTagProcessor
import teaser.MediaFormatter
import teasers.TeaserItem
import app.gallery.TopicDao
import sso.SsoResult
import sso.UserInfo

/**
 * Runs the bookmarks store's side effects: it turns bootstrap actions and intents into StoreResult
 * dispatches (state changes) and labels (one-off events). Its coroutines start on mainContext, and
 * repository and analytics work is moved to ioContext.
 */
class BookmarksExecutor constructor(
    private val deviceConfig: DeviceConfig,
    private val bookmarksRepository: BookmarksRepository,
    private val ssoRepository: AuthService,
    private val authNavigation: LoginView,
    private val analyticsModule: AppComponent,
    private val remoteConfig: RemoteConfig,
    private val tapTagProcessor: TapTagProcessor,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher
) : CoroutineExecutor<
    BookmarksStore.BookmarksIntent,
    BookmarksBootstrapAction,
    BookmarksStore.BookmarksState,
    StoreResult,
    BookmarksStore.BookmarksLabel>(mainContext) {

    /**
     * Ids of bookmarks that were removed and can still be restored, kept in order of removal so
     * undo takes the newest from the tail. Each entry leaves after its 3000 ms timer ends. It is
     * changed only on mainContext; the timers switch back to it before touching this list.
     */
    private val removedIds = LinkedList<String>()
    /**
     * Holds the undo-window timer for each removed id. Undo cancels the timer so it cannot later
     * drop an id that was already restored. A second removal of the same id overwrites the earlier
     * entry.
     */
    private val removalJobs = mutableMapOf<String, Job>()
    /**
     * Holds the current bookmarks subscription. Each load cancels it first, so only one stream
     * dispatches lists at a time.
     */
    private var loadJob: Job? = null
    /**
     * Computed once, on first use, from screen size and orientation. Teasers built later keep this
     * value even if the orientation changes afterwards.
     */
    private val lazyOrdinal by lazy {
        MediaFormatter.formatterTag(
            deviceConfig.screenSize(),
            deviceConfig.isLandscape().invoke()
        ).ordinal
    }

    /**
     * The bootstrap load goes through the same sign-in check as a retry.
     */
    override fun executeAction(action: BookmarksBootstrapAction, getState: () -> BookmarksStore.BookmarksState) {
        when (action) {
            is BookmarksBootstrapAction.LoadBookmarksAction -> {
                refreshIfSignedIn()
            }
        }
    }

    /**
     * Dismiss reloads without the sign-in check. ClearBookmarks only registers a login callback
     * that reloads on success.
     */
    override fun executeIntent(intent: BookmarksStore.BookmarksIntent, getState: () -> BookmarksStore.BookmarksState) {
        when (intent) {
            is BookmarksStore.BookmarksIntent.ArticleClicked -> onArticleClicked(getState, intent.position)
            is BookmarksStore.BookmarksIntent.RemoveAllBookmarksIntent -> onBookmarksRemove(intent.bookmarksToRemove)
            BookmarksStore.BookmarksIntent.BackIntent -> undoRemoveBookmark()
            BookmarksStore.BookmarksIntent.RetryIntent -> {
                refreshIfSignedIn()
            }
            BookmarksStore.BookmarksIntent.DismissIntent -> loadBookmarks()
            BookmarksStore.BookmarksIntent.SelectAllIntent -> toggleEditing(isEditable = true)
            BookmarksStore.BookmarksIntent.ClearSelectionIntent -> toggleEditing(isEditable = false)
            BookmarksStore.BookmarksIntent.CloseIntent -> handleClose(getState)
            BookmarksStore.BookmarksIntent.ClearBookmarksIntent -> observeUserInfo()
            is BookmarksStore.BookmarksIntent.ToggleBookmarkToRemoveIntent -> openArticleList(getState, intent.position)
            is BookmarksStore.BookmarksIntent.CommentClicked -> {
                // Every navigation label in this class is preceded by PrepareNavigation.
                publish(BookmarksStore.BookmarksLabel.PrepareNavigation)
                publish(BookmarksStore.BookmarksLabel.OpenCommentedArticle(intent.position))
            }
            is BookmarksStore.BookmarksIntent.TagClicked -> openTopicOrArticle(getState, intent.position)
            is BookmarksStore.BookmarksIntent.RemoveBookmarkIntent -> removeBookmark(getState, intent.position)
        }
    }

    /**
     * Rebuilds every teaser through a reload, because the editable flag is baked into each
     * TeaserItem.Article when it is mapped.
     */
    private fun toggleEditing(isEditable: Boolean) {
        dispatch(StoreResult.EditModeChanged(isEditable))
        loadBookmarks(false, isEditable)
    }

    /**
     * Close reloads only while content is shown with isInArticleDetail set. In any other state it
     * does nothing.
     */
    private fun handleClose(getState: () -> BookmarksStore.BookmarksState) {
        if (getState() is BookmarksStore.BookmarksState.ContentState &&
            (getState() as BookmarksStore.BookmarksState.ContentState).isInArticleDetail
        ) {
            loadBookmarks()
        }
    }

    /**
     * While signed out, the repository is not queried.
     */
    private fun refreshIfSignedIn() {
        if (ssoRepository.isLoggedIn()) {
            loadBookmarks()
        } else {
            dispatch(StoreResult.SignInRequired)
        }
    }

    /**
     * Dispatches Loading, then maps each repository emission into article teasers carrying the
     * cached ordinal and the editable flag, and reports the count. When notifyRemoved is true,
     * BookmarkRemoved is published after every emission of this subscription.
     */
    private fun loadBookmarks(notifyRemoved: Boolean = false, isEditable: Boolean = false) {
        dispatch(StoreResult.Loading)
        val source = bookmarksRepository.getBookmarkedArticles()
            .map { list ->
                list.map { article ->
                    TeaserItem.Article(article, false, getSourceOrdinal(), isEditable)
                }
            }.doOnNext { reportBookmarkCount(it) }
        // Cancelling before reassigning stops an older subscription from dispatching stale lists
        // after the new one starts.
        loadJob?.cancel()
        // flowOn moves the Rx subscription, the mapping and the count reporting onto ioContext.
        // onEach and dispatch run in scope on mainContext. An upstream error dispatches Error and
        // ends this subscription.
        loadJob = source.asFlow()
            .flowOn(ioContext)
            .onEach { teaserItems ->
                if (teaserItems.isEmpty()) {
                    dispatch(StoreResult.Empty)
                } else {
                    dispatch(StoreResult.ContentResult(teaserItems))
                }
                if (notifyRemoved) publish(BookmarksStore.BookmarksLabel.BookmarkRemoved)
            }
            .catch { dispatch(StoreResult.Error(it)) }
            .launchIn(scope)
    }

    /**
     * Exceptions thrown while registering the callback are logged and dropped. An unsuccessful
     * result leaves the state unchanged.
     */
    private fun observeUserInfo() {
        try {
            authNavigation.onLoginFailure(object : SingleCallback {
                override fun deliver(userInfo: SsoResult<UserInfo>) {
                    if (userInfo.isSuccess()) {
                        loadBookmarks()
                    }
                }
            })
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * Needs ContentState with a TeaserItem.Article at index; otherwise the casts or the list
     * lookup throw. The current list is dispatched again with the second argument set to true.
     */
    private fun onArticleClicked(getState: () -> BookmarksStore.BookmarksState, index: Int) {
        val articleId = articleAt(getState, index).articleId
        dispatch(StoreResult.ContentResult((getState() as BookmarksStore.BookmarksState.ContentState).bookmarks, true))
        scope.launch {
            publish(BookmarksStore.BookmarksLabel.PrepareNavigation)
            publish(BookmarksStore.BookmarksLabel.OpenArticle(index))
            // Tracking runs after both labels are published, so it does not hold up navigation.
            withContext(ioContext) {
                analyticsModule.bookmarkTracker().trackSettingsOpened(articleId)
            }
        }
    }

    /**
     * Only a state change is made here; no navigation label is published.
     */
    private fun openArticleList(getState: () -> BookmarksStore.BookmarksState, index: Int) {
        val selectedArticleId = articleAt(getState, index).articleId
        val articleList = (getState() as BookmarksStore.BookmarksState.ContentState).bookmarks
        dispatch(StoreResult.ArticleSelected(articleList, selectedArticleId))
    }

    /**
     * When the remote flag is on and the article has tags, the topic of its first tag opens. For
     * example, tags [A, B] open A's topic and A is tracked. Otherwise the article at index opens.
     */
    private fun openTopicOrArticle(getState: () -> BookmarksStore.BookmarksState, index: Int) {
        val articleClicked = articleAt(getState, index)
        if (isTapTagTeasersEnabled() && articleClicked.tags.isNotEmpty()) {
            // Articles without tags take the article branch below.
            val firstTag = articleClicked.tags
                .first()
            scope.launch {
                val topic = TopicDao.tagTopicKey(firstTag.id)
                publish(BookmarksStore.BookmarksLabel.PrepareNavigation)
                publish(BookmarksStore.BookmarksLabel.OpenTopic(topic, firstTag.name))
                withContext(ioContext) {
                    // The tag is processed first; the tracking Completable runs only after that
                    // completes.
                    tapTagProcessor.onTagTapped(firstTag)
                        .andThen(trackTapTag(articleClicked, firstTag))
                        .await()
                }
            }
        } else {
            scope.launch {
                publish(BookmarksStore.BookmarksLabel.PrepareNavigation)
                publish(BookmarksStore.BookmarksLabel.OpenArticle(index))
                withContext(ioContext) {
                    trackBookmarkOpened(articleClicked.articleId, articleClicked.pageType)
                }
            }
        }
    }

    /**
     * Read on every tap, so a changed remote value takes effect on the next click.
     */
    private fun isTapTagTeasersEnabled() = remoteConfig.getBoolean("enable_tap_tag_teasers")

    private fun getSourceOrdinal(): Int = lazyOrdinal

    /**
     * Precondition: the state is ContentState and the item at index is a TeaserItem.Article;
     * otherwise a ClassCastException or an IndexOutOfBoundsException is thrown.
     */
    private fun articleAt(getState: () -> BookmarksStore.BookmarksState, index: Int): ArticleUi =
        ((getState() as BookmarksStore.BookmarksState.ContentState).bookmarks[index] as TeaserItem.Article).articleUi

    private fun removeBookmark(getState: () -> BookmarksStore.BookmarksState, index: Int) {
        val articleToRemove = articleAt(getState, index).articleId
        scope.launch {
            try {
                // Removal and tracking run in sequence on ioContext. If either fails, Error is
                // dispatched and nothing becomes undoable. Cancellation is rethrown so that
                // cancelling the scope is not reported as an error.
                withContext(ioContext) {
                    bookmarksRepository.removeBookmarks(listOf(articleToRemove))
                        .andThen(Completable.fromAction {
                            trackBookmarksRemoved(listOf(articleToRemove))
                        }).await()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                dispatch(StoreResult.Error(e))
                return@launch
            }
            // The id becomes undoable only after the removal succeeded. The reload publishes
            // BookmarkRemoved once the refreshed list arrives.
            removedIds.add(articleToRemove)
            loadBookmarks(notifyRemoved = true)
            // If the timer has not been cancelled, it returns to mainContext after 3000 ms and
            // drops the id. For example, a removal at 0 s followed by Back at 2 s restores the
            // bookmark, while Back at 4 s does nothing.
            val job = scope.launch(ioContext) {
                // The removal can be undone until this delay has passed
                delay(3000L)
                if (isActive) {
                    withContext(mainContext) {
                        removedIds.remove(articleToRemove)
                        removalJobs.remove(articleToRemove)
                    }
                }
            }
            // Stored after launch; this replaces any earlier timer for the same id.
            removalJobs[articleToRemove] = job
        }
    }

    /**
     * Removes the id and cancels its timer before re-adding it, so the timer cannot drop it
     * afterwards. For example, removing X and then Y means one Back restores Y and a second Back
     * restores X, if both are within their windows.
     */
    private fun undoRemoveBookmark() {
        // Does nothing when no removal is pending, for example after the 3000 ms
        // window has passed.
        val undoneArticleId = removedIds.peekLast() ?: return
        removedIds.remove(undoneArticleId)
        removalJobs[undoneArticleId]?.cancel()
        scope.launch {
            withContext(ioContext) {
                // The bookmark is re-added before tracking runs, and the reload starts only after
                // both complete, so the restored item shows up in the list.
                bookmarksRepository.addBookmarks(listOf(undoneArticleId))
                    .andThen(
                        Completable.fromAction {
                            trackUndoBookmarkRemoved(undoneArticleId)
                        }
                    ).await()
            }
            loadBookmarks()
        }
    }

    /**
     * Wraps the tag-tap tracking so it can be chained after tag processing.
     */
    private fun trackTapTag(articleClicked: ArticleUi, tag: Tag): CompletableSource =
        Completable.fromAction { trackTapTagEvent(articleClicked, tag) }

    private fun trackTapTagEvent(articleClicked: ArticleUi, tag: Tag) {
        analyticsModule.bookmarkTracker().trackSettingChanged(articleClicked.articleId, tag.name)
    }

    /**
     * A batch removal keeps edit mode on and reloads editable teasers. Each id gets its own timer,
     * so undo restores one id per Back.
     */
    private fun onBookmarksRemove(ids: List<String>) {
        scope.launch {
            try {
                withContext(ioContext) {
                    bookmarksRepository.removeBookmarks(ids)
                        .andThen(Completable.fromAction {
                            trackBookmarksRemoved(ids)
                        }).await()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                dispatch(StoreResult.Error(e))
                return@launch
            }
            // Ids are appended in the order given, so the first Back restores the last id of the
            // batch.
            ids.forEach { removedIds.add(it) }
            dispatch(StoreResult.EditModeChanged(true))
            loadBookmarks(true, true)
            // Timers are created only after the reload has started; each one cancels independently
            // on undo.
            ids.forEach { id ->
                removalJobs[id] = scope.launch(ioContext) {
                    // The removal can be undone until this delay has passed
                    delay(3000L)
                    if (isActive) withContext(mainContext) {
                        removedIds.remove(id)
                        removalJobs.remove(id)
                    }
                }
            }
        }
    }

    /**
     * Counts every item other than EmptySpace; for example, [Article, Article, EmptySpace] reports
     * 2. It runs on ioContext for each emission.
     */
    private fun reportBookmarkCount(list: List<TeaserItem>) {
        analyticsModule.bookmarkTracker()
            .trackSettingsTab(list.filter { it != TeaserItem.EmptySpace }.size)
    }

    private fun trackBookmarkOpened(bookmarkId: String, bookmarkedPromotedPageType: String) {
        analyticsModule.bookmarkTracker()
            .trackSettingsOpened(bookmarkId)
    }

    private fun trackUndoBookmarkRemoved(bookmarkId: String) {
        analyticsModule.bookmarkTracker()
            .trackSettingsLink(bookmarkId)
    }

    /**
     * Makes one tracker call per removed id.
     */
    private fun trackBookmarksRemoved(ids: List<String>) {
        ids.forEach { analyticsModule.bookmarkTracker().trackSettingsClosed(it) }
    }
}
