package com.jaltevio.bookmarks.ui

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.subjects.Subject

/**
 * The editing side of the bookmarks screen: its menu, its delete button and the selection of
 * saved items.
 */
interface BookmarkEditor {
    fun onMenuItemSelected(item: MenuItem, onEditModeClicked: () -> Unit)
    fun setUpDeleteButton(context: Context, deleteButton: FloatingActionButton, deleteAction: () -> Unit)
    fun isReadOnly(): Boolean
    fun show()
    fun hide()
    fun onCreateMenu(menu: Menu, inflater: MenuInflater)
    fun attach(fragment: Fragment)

    /**
     * Reports the item at position to the screen through subject.
     */
    fun onItemSelected(subject: Subject<BookmarksAction>, position: Int)
    fun onTabChanged(isInWatchLaterTab: Boolean)
    fun setUpViews(root: View, activity: Activity)
}
