/*
 * Builds feedback emails that include device and app details, and records analytics for the
 * feedback screen. Each public send method reads the version and installation id, composes a
 * subject and body from string resources and hands them to EmailIntentHelper. It then queues an
 * analytics event through DelayedRunner into a shared CompositeDisposable. onCleared disposes that
 * container, so queued events are dropped once the view model is cleared.
 */
package com.jaltevio.myaccount.ui.feedback

import analytics2.AnalyticsRecorder
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import resources.StringResources
import config.AppInfo
import identity.InstallationId
import io.reactivex.disposables.CompositeDisposable
import email.EmailIntentHelper
import rx.DelayedRunner
import schedulers.SchedulerProvider
import io.reactivex.functions.Action

class FeedbackViewModel(
    private val analytics: AnalyticsRecorder,
    private val schedulerProvider: SchedulerProvider,
    private val installationId: InstallationId,
    private val appInfo: AppInfo
) : ViewModel() {

    /**
     * Holds every queued analytics action; disposed in onCleared.
     */
    private val disposables = CompositeDisposable()

    private fun buildEmailBody(
        resources: Resources,
        version: String,
        appName: String,
        installationId: String
    ): String {
        // The template receives six arguments in order: manufacturer, model, version, app name,
        // SDK level as an Int and installation id. A placeholder whose type does not match its
        // argument makes format throw.
        val bodyTemplate = resources.getString(StringResources.email_content)
        return bodyTemplate.format(
            Build.MANUFACTURER,
            Build.MODEL,
            version,
            appName,
            Build.VERSION.SDK_INT,
            installationId
        )
    }

    private fun buildSubject(resources: Resources, appName: String, @StringRes subjectId: Int): String {
        // Joins the app name and subject text with no separator, so any spacing has to be in the
        // resource string.
        return "$appName${resources.getString(subjectId)}"
    }

    private fun scheduleAction(action: Action) {
        DelayedRunner.runAction(disposables, schedulerProvider, action)
    }

    private fun trackSupportOpened() {
        analytics.trackAppEmailFeedback()
    }

    private fun trackEmailOpened() {
        analytics.trackCommentingEmailFeedback()
    }

    private fun logSupportClick() {
        analytics.trackSupportClick()
    }

    private fun logReportClick() {
        analytics.trackReportClick()
    }

    fun sendFeedback(context: Context) {
        // The email is sent before the event is queued, so the event is recorded even if no mail
        // app handles the intent without throwing.
        sendFeedbackEmail(context, appInfo.versionName(), installationId.get())
        trackFeedbackSent()
    }

    /**
     * Public so callers can supply their own version and id; sendFeedback passes appInfo and
     * installationId values.
     */
    fun sendFeedbackEmail(context: Context, version: String, installationId: String) {
        val resources = context.resources
        val appName = resources.getString(StringResources.app_name)
        val emailBody = buildEmailBody(resources, version, appName, installationId)
        val subject = buildSubject(resources, appName, StringResources.email_app_subject)

        EmailIntentHelper.sendEmail(context, subject, emailBody)
    }

    fun sendCommenting(context: Context) {
        sendCommentingEmail(context, appInfo.versionName(), installationId.get())
        trackEmailSent()
    }

    fun sendCommentingEmail(context: Context, version: String, installationId: String) {
        val resources = context.resources
        val appName = resources.getString(StringResources.app_name)
        val emailBody = buildEmailBody(resources, version, appName, installationId)
        val subject = buildSubject(resources, appName, StringResources.email_commenting_subject)

        // Unlike the app feedback email, this one passes an extra string resource to
        // EmailIntentHelper.
        EmailIntentHelper.sendEmail(context, subject, emailBody, StringResources.email_commenting_feedback)
    }

    /**
     * Queues trackAppEmailFeedback through trackSupportOpened.
     */
    fun trackFeedbackSent() {
        scheduleAction {
            trackSupportOpened()
        }
    }

    /**
     * Queues trackCommentingEmailFeedback through trackEmailOpened.
     */
    fun trackEmailSent() {
        scheduleAction {
            trackEmailOpened()
        }
    }

    fun trackSupportClicked() {
        scheduleAction {
            logSupportClick()
        }
    }

    fun trackReportClicked() {
        scheduleAction {
            logReportClick()
        }
    }

    /**
     * Disposes queued actions before the base class clears, so no analytics event runs after this
     * point.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
