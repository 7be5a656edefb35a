// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which no registry
// here serves. A plain stand-in: it never hears from Google's servers, so no consent answer and no
// form are ever given.
package com.google.android.ump;

import android.app.Activity;

/** A loaded consent form. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener onDismissed);
}
