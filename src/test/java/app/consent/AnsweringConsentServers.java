/*
 * Robolectric shadow that replaces UserMessagingPlatform's getConsentInformation and
 * loadConsentForm when a test lists it in its Config shadows. All state is static and shared
 * across tests, so each test calls reset first. reset sets the status and form availability and
 * zeroes the counters.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays Google's consent servers answering: consent information with the status set here, and a
 * form that records each time it is shown.
 */
@Implements(UserMessagingPlatform.class)
public class AnsweringConsentServers {
    static int consentStatus;
    static boolean formAvailable;
    static int formLoads;
    static int formsShown;
    /**
     * Kept from the last show so a test can dismiss the form itself.
     */
    static ConsentForm.OnConsentFormDismissedListener lastDismissListener;

    static void reset(int status, boolean available) {
        consentStatus = status;
        formAvailable = available;
        formLoads = 0;
        formsShown = 0;
        lastDismissListener = null;
    }

    /**
     * Answers success at once on the calling thread and never answers with failure, so the consent
     * answer arrives before showIfNeeded returns.
     */
    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return formAvailable;
        }
    };

    /**
     * Showing only counts and keeps the listener; the form never dismisses itself.
     */
    private static final ConsentForm FORM = (activity, onDismissed) -> {
        formsShown++;
        lastDismissListener = onDismissed;
    };

    @Implementation
    protected static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    /**
     * Each load succeeds synchronously with the same FORM; the failure listener is never called.
     */
    @Implementation
    protected static void loadConsentForm(Context context,
            UserMessagingPlatform.OnConsentFormLoadSuccessListener onSuccess,
            UserMessagingPlatform.OnConsentFormLoadFailureListener onFailure) {
        formLoads++;
        onSuccess.onConsentFormLoadSuccess(FORM);
    }
}
