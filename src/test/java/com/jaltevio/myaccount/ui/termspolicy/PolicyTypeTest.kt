/*
 * Opens the terms and policy activity on Robolectric, running only onCreate, and reads the URL its
 * web view last loaded. The urlOf helpers build the intent either from a policy type through
 * createIntent or from a ready-made intent. Site pages are checked as paths on the publication's
 * domain, while the terms and privacy pages use the flavour's www URLs and the ad policies point
 * to outside pages. An intent with an unknown type falls back to the terms page and its title.
 */
package com.jaltevio.myaccount.ui.termspolicy

import android.content.Intent
import android.webkit.WebView
import app.ids.ViewIds
import com.solrodor.news.MirrorApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Which page the terms and policy screen opens for each policy type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MirrorApp::class)
class PolicyTypeTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only create() is run, which is enough for the web view to have started loading.
     */
    private fun open(intent: Intent): TermsPolicyActivity =
        Robolectric.buildActivity(TermsPolicyActivity::class.java, intent).create().get()

    private fun urlOf(intent: Intent): String =
        shadowOf(open(intent).findViewById<WebView>(ViewIds.activity_terms_policy_WebView)).lastLoadedUrl

    private fun urlOf(type: PolicyType) = urlOf(TermsPolicyActivity.createIntent(context, type))

    @Test
    fun sitePagesArePathsOnThePublicationsDomain() {
        assertEquals("https://bristolpost.co.uk/contact-us/", urlOf(PolicyType.CONTACT_US))
        assertEquals("https://bristolpost.co.uk/house-rules/", urlOf(PolicyType.COMMENTING_HOUSE_RULES))
        assertEquals("https://bristolpost.co.uk/complaints/", urlOf(PolicyType.EDITORIAL_COMPLAIN))
    }

    @Test
    fun termsAndPrivacyAreTheFlavoursUrls_adPoliciesTheAppsOwn() {
        assertEquals("https://www.bristolpost.co.uk/terms-conditions/", urlOf(PolicyType.TERMS_AND_CONDITIONS))
        // The privacy page has its own intent factory rather than a policy type, so it goes
        // through the intent overload of urlOf.
        assertEquals("https://www.bristolpost.co.uk/privacy-notice/", urlOf(TermsPolicyActivity.createPrivacyPolicyIntent(context)))
        assertEquals("https://policies.google.com/technologies/ads", urlOf(PolicyType.GOOGLE_ADS_POLICY))
        assertEquals("https://www.teads.com/privacy-policy/", urlOf(PolicyType.TEADS_POLICY))
    }

    @Test
    fun anUnknownTypeOpensTheTerms_withTheirTitle() {
        // The extra is written directly with a type value that no policy type produces, which
        // bypasses createIntent.
        val activity = open(Intent(context, TermsPolicyActivity::class.java).putExtra("args_type", 99))

        assertEquals(
            "https://www.bristolpost.co.uk/terms-conditions/",
            shadowOf(activity.findViewById<WebView>(ViewIds.activity_terms_policy_WebView)).lastLoadedUrl
        )
        assertEquals("Terms and conditions", activity.title)
    }
}
