/*
 * Shows a developer screen with a RemoteConfigWidget under a toolbar titled "Remote Configs".
 * onCreate sets the layout, configures the toolbar, then gives the widget a RemoteConfigRepository
 * that wraps a RemoteConfig2 built from the application context. Views are looked up lazily, so
 * they are found only after setContentView has run.
 */
package com.jaltevio.myaccount.ui.devoptions.remoteconfig

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.android.applyTitle
import app.ids.LayoutResources
import app.ids.StyleResources
import app.ids.ViewIds
import app.remoteconfig2.RemoteConfigRepository
import com.jaltevio.remoteconfig.ui.RemoteConfigWidget
import remoteconfig.RemoteConfig2
import components.HiltActivity as BaseActivity

class RemoteConfigActivity : BaseActivity() {

    private val toolbar: Toolbar by lazy { findViewById(ViewIds.activity_remote_config_toolbar) }
    private val widget: RemoteConfigWidget by lazy { findViewById(ViewIds.activity_remote_config_widget) }
    private val presenterSource: RemoteConfig2 by lazy { RemoteConfig2(applicationContext) }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    companion object Launcher {
        fun start(context: Context) {
            Intent(context, RemoteConfigActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }

    private fun navigateBack(view: View) {
        onBackPressed()
    }

    private fun setupToolbar() {
        toolbar.applyTitle(this, "Remote Configs")
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { navigateBack(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupToolbar, because the lazy findViewById calls would find no view
        // before the layout is set.
        setContentView(LayoutResources.activity_remote_config)
        setupToolbar()
        widget.setPresenter(RemoteConfigRepository(presenterSource))
        widget.applyTextAppearance(StyleResources.TextAppearance_Subtitle1)
    }

}
