package com.jaltevio.article.view.bottomtoolbar

import android.view.View
import com.jaltevio.sharedui.view.NestedScrollViewBehavior

/**
 * The bottom toolbar's behavior: scrolling the page tells the callback.
 */
class BottomToolbarBehavior(callback: Callback) : NestedScrollViewBehavior<View>(callback)
