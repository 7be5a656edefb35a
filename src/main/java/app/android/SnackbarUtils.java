/*
 * Builds Material Snackbars on a given view and shows them at once, anchoring them, tinting them
 * with theme error colours resolved from the view's context, or adding an action. Each action
 * variant dismisses its bar before it forwards the click to an optional listener. Two interfaces
 * let other classes receive plain, action or error messages in place of a bar.
 */
package app.android;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

import fd.ThemeColors;
import themes.ColorResolver;

/**
 * The timed variants use Snackbar.LENGTH_LONG. The error variants also
 * tint the bar.
 */
public class SnackbarUtils {
    /**
     * Dismisses the bar first, then passes the clicked action view to the listener. A null
     * listener means the action only closes the bar.
     */
    private static void handleActionIndefinite(Snackbar snackbar, View.OnClickListener listener, View view) {
        snackbar.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Same steps as the indefinite handler. It is kept apart so the timed bar's action path can
     * change on its own.
     */
    private static void handleActionTimed(Snackbar snackbar, View.OnClickListener listener, View view) {
        snackbar.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Every variant except the indefinite one creates its bar here, so they share one duration.
     */
    private static Snackbar makeSnackbar(View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    }

    public static void showAnchored(@NonNull View view, @Nullable View anchor, @NonNull String message) {
        Snackbar snackbar = makeSnackbar(view, message);
        // The anchor is nullable; null leaves the bar with no anchor view, at its default
        // position.
        snackbar.setAnchorView(anchor);
        snackbar.show();
    }

    public static void show(View view, String message) {
        makeSnackbar(view, message).show();
    }

    public static void showErrorAnchored(@NonNull View view, @Nullable View anchor, String message) {
        // Colours are resolved against the view's own context, so they follow the theme that view
        // is shown in.
        Context context = view.getContext();
        makeSnackbar(view, message)
            .setBackgroundTint(ColorResolver.resolveColor(context, ThemeColors.colorErrorSurface))
            .setTextColor(ColorResolver.resolveColor(context, ThemeColors.colorOnError))
            .setAnchorView(anchor)
            .show();
    }

    public static void showError(View view, String message) {
        Context context = view.getContext();
        makeSnackbar(view, message)
            .setBackgroundTint(ColorResolver.resolveColor(context, ThemeColors.colorErrorSurface))
            .setTextColor(ColorResolver.resolveColor(context, ThemeColors.colorOnError))
            .show();
    }

    public static void showIndefiniteWithAction(@NonNull View view, @Nullable View anchor, String message, String action, @Nullable View.OnClickListener listener) {
        // The bar stays until the action or the user dismisses it.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAnchorView(anchor);
        // The lambda captures this same Snackbar, so the click dismisses the bar it belongs to and
        // no other.
        snackbar.setAction(action, v -> handleActionIndefinite(snackbar, listener, v));
        snackbar.show();
    }

    public static void showWithAction(@NonNull View view, @Nullable View anchor, String message, String action, @Nullable View.OnClickListener listener) {
        Snackbar snackbar = makeSnackbar(view, message);
        snackbar.setAnchorView(anchor);
        snackbar.setAction(action, v -> handleActionTimed(snackbar, listener, v));
        snackbar.show();
    }

    /**
     * Lets a caller hand messages to whatever shows them, with separate entries for plain, action
     * and error messages.
     */
    public interface SnackbarCallback {
        void onMessage(String message);

        void onMessageWithAction(String message, String action, View.OnClickListener listener);

        void onErrorMessage(String error);
    }

    /**
     * A screen that shows messages for the fragments it hosts.
     */
    public interface SnackBarContainer {
        void onMessage(String message);
    }
}
