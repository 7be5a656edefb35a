/*
 * Hosts one followed-content fragment chosen from an int type id in the launching intent, and
 * implements FollowedContentView so that fragment can drive the edit button in the options menu.
 * Each attached BaseFollowedFragment is stored, given this activity as listener and used to set up
 * the toolbar. The edit-mode and button-hidden flags are cached in fields so the state is still
 * applied when the menu is inflated after the fragment has reported it. Back presses and
 * edit-button taps go to the fragment's toggleEditMode.
 */
package com.jaltevio.discover.followed_content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.jaltevio.discover.R
import app.followed.model.FollowedItem.ItemType
import discover.followedauthors.FollowedAuthorsFragment
import app.pelrotec.FollowedTagsFragment
import ui.attachToolbar
import baseactivity.BaseActivity

class FollowedContentActivity : BaseActivity(), FollowedContentView {

    /**
     * Lazy, so the lookup only runs on first use, which comes after setContentView has inflated
     * the layout.
     */
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.activity_followed_content_toolbar) }
    private var editModeMenuItem: MenuItem? = null

    /**
     * Assigned only in handleAttachedFragment; onBackPressed and onOptionsItemSelected read it and
     * rely on a fragment having been attached first.
     */
    private lateinit var fragment: BaseFollowedFragment

    /**
     * The last values reported through FollowedContentView, kept so that onCreateOptionsMenu can
     * reapply them once the menu item exists.
     */
    private var editMode = false
    private var editButtonHidden = false

    companion object {
        /**
         * The id is stored under the same key that createFragment reads back, so the two must stay
         * in step.
         */
        fun buildIntent(context: Context, initialTabType: ItemType): Intent {
            val intent = Intent(context, FollowedContentActivity::class.java)
            intent.putExtra("extra_followed_content_type", initialTabType.id)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followed_content)
        // Registered before any transaction, so the fragment committed below is caught when it
        // attaches.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment -> handleAttachedFragment(fragment) }
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.activity_followed_content_fragment, createFragment())
                    .commit()
        } else {
            // On recreation the fragment manager brings the fragment back itself, and it may
            // already be attached, so it is looked up directly instead of waiting for the
            // listener.
            supportFragmentManager.findFragmentById(R.id.activity_followed_content_fragment)
                    ?.let { handleAttachedFragment(it) }
        }
    }

    private fun createFragment(): BaseFollowedFragment {
        // A missing extra reads as -1 and, like any id other than the two matched here, throws.
        val type = intent.getIntExtra("extra_followed_content_type", -1)
        return when (type) {
            ItemType.TopicType.id -> FollowedTagsFragment.create()
            ItemType.TagType.id -> FollowedAuthorsFragment.create()
            else -> throw IllegalArgumentException("Unknown type: $type")
        }
    }

    private fun handleAttachedFragment(fragment: Fragment) {
        if (fragment is BaseFollowedFragment) {
            // Stored for later calls, then linked back so its edit-state callbacks reach this
            // activity.
            this.fragment = fragment
            this.fragment.setListener(this)
            setupToolbar(fragment)
        }
    }

    private fun setupToolbar(fragment: BaseFollowedFragment) {
        val attachScreenTitle = false
        val contentView = findViewById<View>(android.R.id.content)
        toolbar.attachToolbar(schedulerProvider, this, contentView, fragment.getTrackingName(), attachScreenTitle)
    }

    override fun onBackPressed() {
        when {
            // While in edit mode, Back leaves edit mode instead of closing the screen.
            fragment.isEditMode() -> fragment.toggleEditMode()
            else -> super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_followed_tags, menu)
        editModeMenuItem = menu.findItem(R.id.action_edit)
        // The menu may be built after the fragment already reported its state, so the cached flags
        // are pushed onto the new item.
        setEditMode(editMode)
        setEditButtonHidden(editButtonHidden)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    override fun setEditButtonHidden(hidden: Boolean) {
        editButtonHidden = hidden
        editModeMenuItem?.isVisible = !hidden
    }

    override fun setEditMode(isInEditMode: Boolean) {
        editMode = isInEditMode
        when (isInEditMode) {
            true -> editModeMenuItem?.setIcon(R.drawable.ic_mode_edit_close)
            false -> editModeMenuItem?.setIcon(R.drawable.ic_mode_edit)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> {
                // The toggle goes to the fragment; the icon only changes when setEditMode is
                // called back.
                fragment.toggleEditMode()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
