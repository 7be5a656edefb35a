package com.jaltevio.gallery.detail

import androidx.appcompat.app.AppCompatActivity
import components.ComponentHolder
import dagger.hilt.android.internal.managers.ActivityComponentManager

/**
 * Base of the full-screen photo screen: it holds the activity component its photo pages' components
 * come from.
 */
abstract class PhotoBaseActivity : AppCompatActivity(), ComponentHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
