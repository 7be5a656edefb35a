// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which no registry
// here serves. A plain stand-in: it never hears from Google's servers, so no consent answer and no
// form are ever given.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point: the device's consent information and the consent form. Every request needs
 * Google's servers, which are never reached here: requests fail with an internet error, delivered
 * later on the main thread as the SDK delivers its answers.
 */
public final class UserMessagingPlatform {
    private static final String NO_ANSWER = "No answer from the consent servers";
    private static ConsentInformation consentInformation;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private UserMessagingPlatform() {
    }

    /** One instance per process; until a request succeeds its status is UNKNOWN and no form is available. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new UnansweredConsentInformation();
        }
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        postNoAnswer(() -> onFailure.onConsentFormLoadFailure(noAnswer()));
    }

    private static FormError noAnswer() {
        return new FormError(FormError.ErrorCode.INTERNET_ERROR, NO_ANSWER);
    }

    private static void postNoAnswer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Consent information that never got an answer from the servers. */
    private static final class UnansweredConsentInformation implements ConsentInformation {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            postNoAnswer(() -> onFailure.onConsentInfoUpdateFailure(noAnswer()));
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.UNKNOWN;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }
    }
}
