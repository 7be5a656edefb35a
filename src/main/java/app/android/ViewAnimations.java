/*
 * Animates views through each view's ViewPropertyAnimator: scaleIn and scaleOut pop a view in or
 * shrink it away, while the slide methods move it along Y and fade it. The scale methods use the
 * settable duration; the slides always take 500 ms. Interpolators are created on first request,
 * then kept in static fields and shared by every call. scaleIn and the slide-in methods ask
 * ViewUtils.isVisibleAndOpaque first, so a view already fully shown is left untouched. Each scale
 * method leaves the view at full scale when it finishes or is cancelled, so later calls start from
 * a known state.
 */
package app.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Utils for view animations.
 */
public class ViewAnimations {

    /** For tests. */
    @VisibleForTesting
    public static int duration = 200;
    /**
     * These cached interpolators stay null until their getter runs, so read them only through the
     * getters below.
     */
    private static Interpolator fastOutSlowInInterpolator;
    private static Interpolator accelerateInterpolator;
    private static Interpolator decelerateInterpolator;
    private static Interpolator linearInterpolator;
    private static Interpolator overshootInterpolator;

    /**
     * Each getter creates its interpolator on the first call and returns that same instance
     * afterwards.
     */
    public static Interpolator getAccelerateInterpolator() {
        if (accelerateInterpolator == null) {
            accelerateInterpolator = new AccelerateInterpolator();
        }
        return accelerateInterpolator;
    }

    public static Interpolator getDecelerateInterpolator() {
        if (decelerateInterpolator == null) {
            decelerateInterpolator = new DecelerateInterpolator();
        }
        return decelerateInterpolator;
    }

    public static Interpolator getFastOutSlowInInterpolator() {
        if (fastOutSlowInInterpolator == null) {
            fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
        }
        return fastOutSlowInInterpolator;
    }

    public static Interpolator getLinearInterpolator() {
        if (linearInterpolator == null) {
            linearInterpolator = new LinearInterpolator();
        }
        return linearInterpolator;
    }

    public static Interpolator getOvershootInterpolator() {
        if (overshootInterpolator == null) {
            overshootInterpolator = new OvershootInterpolator();
        }
        return overshootInterpolator;
    }

    /**
     * Scales in on a view.
     *
     * @param view The view.
     */
    public static void scaleIn(View view) {
        // A view that is visible but partly faded, such as one left at alpha 0 by slideOutTo, does
        // not return here and is scaled in.
        if (ViewUtils.isVisibleAndOpaque(view))
            return;
        // The cancel must come before the visibility change. Cancelling a running scaleOut fires
        // its cancel callback, which sets GONE, and the next line then overrides it.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        // Alpha is forced to 1 because this animation only scales and does not fade.
        view.setAlpha(1f);
        view.setScaleX(0f);
        view.setScaleY(0f);

        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(duration)
                .setInterpolator(getOvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    // Both a cancel and a normal end snap the scale to 1, so an interrupted pop-in
                    // never leaves the view shrunk.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                });
    }

    /**
     * Scale out on a view.
     *
     * @param view The view.
     */
    public static void scaleOut(View view) {
        // Only GONE views are skipped. An INVISIBLE view still runs the animation and ends up
        // GONE.
        if (view.getVisibility() == View.GONE)
            return;
        view.animate()
                .alpha(0f)
                .scaleX(0.6f)
                .scaleY(0.6f)
                .setDuration(duration)
                .setInterpolator(getAccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    // Whether it is cancelled or finishes, the view ends GONE with alpha and scale
                    // reset to 1. A later scaleIn or slide then starts from normal properties.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        view.setAlpha(1f);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setAlpha(1f);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /** Slides out a view below its bottom bound. */
    public static void slideOutBelow(View view) {
        // Uses the measured height. For example, a view measured at 120 px ends 120 px lower; an
        // unmeasured view (height 0) only fades in place.
        slideOutTo(view, view.getMeasuredHeight(), null);
    }

    /** Slides out a view to a specific {@code translationY} and runs a listener when finished. */
    public static void slideOutTo(View view, int translationY, @Nullable Animator.AnimatorListener listener) {
        // The start state is reset on every call, so the slide always begins from rest at full
        // opacity, even if a slide-in was still running. Afterwards the view stays VISIBLE at
        // alpha 0 and is not hidden.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setTranslationY(0);

        // A view's animator keeps its listener from one animate() call to the next. Passing null
        // here also clears a listener left by an earlier scale animation.
        view.animate()
                .alpha(0f)
                .translationY(translationY)
                .setInterpolator(getFastOutSlowInInterpolator())
                .setDuration(500L)
                .setListener(listener)
                .start();
    }

    /** Slides a view in from a specific {@code translationY}. */
    public static void slideIn(View view, int translationY) {
        slideInFrom(view, translationY, null);
    }

    /**
     * Slides a view in from a specific {@code translationY} with a listener.
     *
     * @param view The view.
     * @param translationY The translation.
     * @param listener An optional listener.
     */
    public static void slideInFrom(View view,
                                   int translationY,
                                   @Nullable Animator.AnimatorListener listener) {
        // Skips the animation when the view is already fully shown. In that case the listener is
        // never called.
        if (ViewUtils.isVisibleAndOpaque(view)) {
            return;
        }

        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        // The view starts offset by this many pixels and moves back to 0. For example, 200 makes
        // it rise from 200 px below its resting place.
        view.setTranslationY(translationY);

        view.animate()
                .alpha(1f)
                .translationY(0)
                .setInterpolator(getFastOutSlowInInterpolator())
                .setDuration(500L)
                .setListener(listener)
                .start();
    }

    /** Slides a view in from below its bottom bound. */
    public static void slideInFromBelow(View view, @Nullable Animator.AnimatorListener listener) {
        // Measured height puts the start just below the view's own bottom bound; before
        // measurement it is 0, so the view only fades in.
        slideInFrom(view, view.getMeasuredHeight(), listener);
    }
}
