package id

import androidx.fragment.app.Fragment

/**
 * True when the fragment can no longer touch its screen: it is detached, or its activity is gone or
 * finishing.
 */
fun Fragment.isFragmentGone(): Boolean {
    val activity = activity
    return !isAdded || activity == null || activity.isFinishing
}
