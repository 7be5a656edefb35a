package com.solrodor.news.ui.topic.main.activity

import androidx.appcompat.widget.Toolbar
import com.bristolpost.R
import com.google.android.material.appbar.AppBarLayout

/**
 * Makes the main screen's toolbar, inside its app bar, the activity's action bar.
 */
class ToolbarController {

    /**
     * The toolbar is handed to [onSetSupportActionBar] first; [onSetDisplayShowTitleEnabled] runs
     * once the action bar exists.
     */
    fun setup(
        appBarLayout: AppBarLayout,
        onSetSupportActionBar: (Toolbar) -> Unit,
        onSetDisplayShowTitleEnabled: () -> Unit
    ) {
        val toolbar: Toolbar = appBarLayout.findViewById(R.id.tbMain)
        onSetSupportActionBar(toolbar)
        onSetDisplayShowTitleEnabled()
    }
}
