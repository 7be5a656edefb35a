package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import config.FlavorConfig
import javax.inject.Inject

/**
 * The lead media view class that the injected lead media views (LeadMediaViewBase,
 * LeadMediaLayoutBase) extend; its settings are injected with them.
 */
abstract class LeadMediaViewGroup(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var flavorConfig: FlavorConfig
}
