/*
 * Fills the BookmarkEditor role for a screen with no editing: it reports itself read-only, ignores
 * menu, delete-button, view and tab setup, and never invokes onEditModeClicked or deleteAction.
 */
package app.list

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaltevio.bookmarks.ui.BookmarkEditor
import com.jaltevio.bookmarks.ui.BookmarksAction
import io.reactivex.subjects.Subject

// No-op implementation; only item selections are forwarded
class NoOpBookmarkEditor() : BookmarkEditor {
    override fun onMenuItemSelected(item: MenuItem, onEditModeClicked: () -> Unit) {}
    override fun setUpDeleteButton(context: Context, deleteButton: FloatingActionButton, deleteAction: () -> Unit) {}
    override fun isReadOnly(): Boolean = true
    override fun show() {}
    override fun hide() {}
    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {}
    override fun attach(fragment: Fragment) {}
    /**
     * The position passes through unchanged; for example, a tap on row 3 emits ItemSelected(3) to
     * the subject's subscribers.
     */
    override fun onItemSelected(subject: Subject<BookmarksAction>, position: Int) {
        subject.onNext(BookmarksAction.ItemSelected(position))
    }
    override fun onTabChanged(isInWatchLaterTab: Boolean) {}
    override fun setUpViews(root: View, activity: Activity) {}
}
