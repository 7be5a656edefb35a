package app.consent

import android.app.Activity
import logging.Logger
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** A helper class specifically for managing our `GDPR` consent. */
interface ConsentManager {

  /**
   * Listener for receiving events as consent is being gathered.
   *
   * Events provided are limited to notifying when the Guest is/is not waiting for a Form to load. The
   * point at which the Guest has answered the Consent forms is not surfaced to the API.
   */
  interface ConsentView {
    /** Called when a forced consent form load is about to start. */
    fun onLoadingStarted()

    /** Called whenever a consent form has finished loading or failed to load. */
    fun onLoadingFinished()
  }

  /** Called on initialization to begin the process. */
  fun showIfNeeded()

  /**
   * Loads the Consent Form and shows it if consent is required.
   *
   * @param force shows the Consent Form even if it isn't required, and reports the loading to the [ConsentView].
   */
  fun loadForm(force: Boolean = false)

  /**
   * Looks at the consent in place and displays the consent form if their consent is required.
   *
   * @param activity The Activity that hosts the consent form.
   *
   * @param parentView Receives loading events from the Consent Manager.
   */
  class ConsentFormController(
      private val activity: Activity,
      private val parentView: ConsentView): ConsentManager {

    /** Object to interact with the Google consent information  */
    private lateinit var consentInformation: ConsentInformation

    /** The most recently loaded consent form.  */
    private var consentForm: ConsentForm? = null

    /** Whether the consent form is available to the user   */
    private var formAvailable: Boolean = false

    /** Whether we are in the process of loading the Form  */
    private var loading: Boolean = false

    /** Causes the Consent Form to be loaded.  */
    override fun loadForm(force: Boolean) {
      // consentInformation is only set by showIfNeeded.
      if (!this::consentInformation.isInitialized) {
        throw IllegalStateException("Cannot loadForm before calling #showIfNeeded")
      } else if (force && loading) {
        // Repeated forced requests while a form is loading are ignored.
        Logger.log("Already loading a form, ignoring request")
        return
      } else {
        // Only forced calls are refused while loading; a non-forced call starts another load.
        loading = true
        // onLoadingFinished is called on every completion, so the view can get it without a
        // preceding onLoadingStarted.
        if (force) {
          parentView.onLoadingStarted()
        }
        UserMessagingPlatform.loadConsentForm(activity, { form ->
          Logger.log(
              "#onConsentFormLoadSuccess: force=$force, status=${consentInformation.consentStatus}")

          consentForm = form
          loading = false
          parentView.onLoadingFinished()

          // A forced load shows the form even when consent is not REQUIRED.
          if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED || force) {
            // After dismissal a fresh form is loaded unforced. It is shown again only if the
            // status is still REQUIRED.
            form.show(activity) { formError ->
              Logger.log(
                  "#onConsentFormDismissed: %s, %s", formError?.errorCode, formError?.message)
              // Load the form again once it has been dismissed.
              this.loadForm(false)
            }
          }
        }, { formError ->
          loading = false
          parentView.onLoadingFinished()
          Logger.log(
              "#onConsentInfoUpdateFailure (3): %s, %s", formError.errorCode, formError.message)
        })

      }
    }


    /** Requests the consent information and loads the consent form if one is available  */
    override fun showIfNeeded() {
      // The EEA debug geography applies only to devices added as test devices.
      val debugSettings = ConsentDebugSettings.Builder(activity)
          .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
          .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
          .build()

      val params = ConsentRequestParameters.Builder()
          .setTagForUnderAgeOfConsent(false)
          .setConsentDebugSettings(debugSettings)
          .build()

      // Set before the request so that loadForm's initialization check passes once the callbacks
      // run.
      consentInformation = UserMessagingPlatform.getConsentInformation(activity)

      consentInformation.requestConsentInfoUpdate(activity, params, {

        // Availability is read only after this second update succeeds. If either request fails,
        // the error is logged and no form is loaded.
        consentInformation.requestConsentInfoUpdate(activity, params, {
          formAvailable = consentInformation.isConsentFormAvailable
          if (formAvailable) {

            // Unforced, so the form is shown only when the status is REQUIRED.
            loadForm()

          } else {
            Logger.log("#onConsentInfoUpdateSuccess: Form not available")
          }
        }, { formError ->
          Logger.log(
              "#onConsentInfoUpdateFailure (2): %s, %s", formError.errorCode, formError.message)
        })
      }, { formError ->
        Logger.log("#onConsentInfoUpdateFailure (1): %s, %s", formError.errorCode, formError.message)

      })

    }

  }
}
