// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which no registry
// here serves. A plain stand-in: it never hears from Google's servers, so no consent answer and no
// form are ever given.
package com.google.android.ump;

import android.app.Activity;

/** The consent state of this device, as last told by Google's servers. */
public interface ConsentInformation {
    /** Consent states. */
    @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    int getConsentStatus();

    boolean isConsentFormAvailable();
}
