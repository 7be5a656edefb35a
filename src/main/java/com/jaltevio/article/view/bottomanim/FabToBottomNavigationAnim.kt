package com.jaltevio.article.view.bottomanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import app.android.ViewAnimations

/**
 * Moves the FAB down a curve to the bottom edge, where the bottom navigation takes its place, and
 * back. [margin] is the FAB's distance from the bottom and end edges.
 */
class FabToBottomNavigationAnim(
    private val fab: View,
    private val navigationView: View,
    private val margin: Int
) {
    private var navigationViewVisible = false
    private var animator: Animator? = null

    fun isNavigationViewVisible(): Boolean = navigationViewVisible

    /**
     * The FAB follows a curve towards the bottom centre; the navigation view slides in once it
     * gets there, and the FAB goes.
     */
    fun showNavigationView() {
        cancel()
        navigationViewVisible = true
        val path = PathBuilder()
        path.lineTo(0f, 0f)
        val parentWidth = (fab.parent as? View)?.width ?: 0
        val endX = parentWidth / 2f - (fab.left + fab.width / 2f)
        path.cubicTo(0f, 0f, endX, 0f, endX, margin.toFloat())
        animator = ValueAnimator.ofObject(PathPointEvaluator(), *path.points.toTypedArray()).apply {
            duration = ViewAnimations.duration.toLong()
            addUpdateListener {
                val point = it.animatedValue as PathPoint
                fab.translationX = point.endX
                fab.translationY = point.endY
            }
            addListener(object : AnimatorListenerAdapter() {
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (canceled) return
                    fab.visibility = View.INVISIBLE
                    resetFab()
                    ViewAnimations.slideInFromBelow(navigationView, null)
                }
            })
            start()
        }
    }

    /**
     * The navigation view slides out below and the FAB scales back in at its place.
     */
    fun hideNavigationView() {
        cancel()
        navigationViewVisible = false
        ViewAnimations.slideOutTo(navigationView, navigationView.height + margin, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                navigationView.visibility = View.INVISIBLE
            }
        })
        resetFab()
        ViewAnimations.scaleIn(fab)
    }

    fun cancel() {
        animator?.cancel()
        animator = null
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_NAVIGATION_VISIBLE, navigationViewVisible)
    }

    /**
     * Puts both views in the saved state at once, without animating.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        cancel()
        navigationViewVisible = savedInstanceState.getBoolean(KEY_NAVIGATION_VISIBLE, navigationViewVisible)
        resetFab()
        fab.visibility = if (navigationViewVisible) View.INVISIBLE else View.VISIBLE
        navigationView.visibility = if (navigationViewVisible) View.VISIBLE else View.INVISIBLE
        navigationView.translationY = 0f
        navigationView.alpha = 1f
    }

    private fun resetFab() {
        fab.translationX = 0f
        fab.translationY = 0f
    }

    companion object {
        private const val KEY_NAVIGATION_VISIBLE = "fab_navigation_visible"
    }
}
