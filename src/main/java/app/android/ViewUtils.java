/*
 * Static helpers for views and contexts. They enlarge a view's touch area, walk context wrappers
 * to find the hosting Activity, read the action bar height and the orientation from resources, and
 * test for full visibility. The helpers also run an action once a view meets a condition, either
 * at once or on a later global layout pass.
 */
package app.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import io.reactivex.functions.Function;

public class ViewUtils {

    @NonNull
    public static TouchDelegate createExpandedTouchDelegate(@NonNull View view, Rect rect) {
        // The hit rect is in the parent's coordinates, and each side of rect pushes that side
        // outward. For example, hit rect (10,10,50,50) with rect (5,5,5,5) gives (5,5,55,55). The
        // delegate therefore belongs on the parent.
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.right += rect.right;
        bounds.bottom += rect.bottom;
        bounds.left -= rect.left;
        bounds.top -= rect.top;
        return new TouchDelegate(bounds, view);
    }

    @Nullable
    public static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity turns up. A context that is not a ContextWrapper
        // ends the walk and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static Activity findActivityFromView(View view) {
        return findActivity(view.getContext());
    }

    public static int getActionBarHeight(Resources resources, Resources.Theme theme) {
        TypedValue value = new TypedValue();
        // References are resolved, so a theme attribute that points to a dimension still works. A
        // theme without the attribute yields 0.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, resources.getDisplayMetrics());
        }
        return 0;
    }

    public static boolean isLandscape(Resources resources) {
        return 2 == resources.getConfiguration().orientation;
    }

    public static boolean isVisibleAndOpaque(View view) {
        // The comparison is exact, so an alpha of 0.99 counts as not opaque.
        return view.getVisibility() == View.VISIBLE && view.getAlpha() == 1.0f;
    }

    /** Runs the action now if the test passes, otherwise on the first global layout where it passes. */
    public static void runWhen(View view, Function<View, Boolean> test, Runnable action) {
        try {
            if (test.apply(view)) {
                action.run();
                return;
            }

            ViewTreeObserver treeObserver = view.getViewTreeObserver();
            // A dead observer cannot take listeners, so the action is dropped without running.
            if (!treeObserver.isAlive()) {
                return;
            }

            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (test.apply(view)) {
                            // The observer is fetched again because the one captured earlier may
                            // be dead by now. It is removed before the action runs so the action
                            // runs just once.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            action.run();
                        }
                    } catch (Exception e) {
                        // If the test or the action throws, the error is only printed and the
                        // listener stays registered for the next layout.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void runWhenAttached(View view, Runnable action) {
        runWhen(view, ViewCompat::isAttachedToWindow, action);
    }
}
