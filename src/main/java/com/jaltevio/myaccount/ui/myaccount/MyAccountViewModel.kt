/*
 * Backs the My Account screen: app version, build number and the notification flag are read from
 * AppInfo and NotificationSettings on each access, user info comes from AuthService, and the
 * dev-mode flag from a DevModeState seeded with appInfo.isDebug(). Most handlers record one
 * analytics event through runOnDisposables; signOut and onDevModeTap act directly.
 */
package com.jaltevio.myaccount.ui.myaccount

import androidx.lifecycle.ViewModel
import auth.AuthService
import analytics2.AnalyticsRecorder
import rx.DelayedRunner
import schedulers.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.Observable
import sso.UserInfo
import config.AppInfo
import notifications.NotificationSettings
import util.ResultOptional

class MyAccountViewModel(
    private val ssoRepository: AuthService,
    private val appInfo: AppInfo,
    private val notificationsWrapper: NotificationSettings,
    private val analytics: AnalyticsRecorder,
    private val schedulerProvider: SchedulerProvider
): ViewModel() {

    /**
     * Starts true in debug builds; otherwise it only turns true after the fast tap sequence
     * counted in onTap.
     */
    private val devModeState = DevModeState(appInfo.isDebug())
    private val disposables = CompositeDisposable()

    val appVersion: String get() = appInfo.appVersion()
    val buildNumber: String get() = appInfo.buildNumber()
    val isNotificationsEnabled: Boolean get() = notificationsWrapper.isNotificationsEnabled()
    /**
     * Calls getUserInfoState() on every access; hide() keeps subscribers from reaching the
     * source's own type.
     */
    val userInfoStream: Observable<ResultOptional<UserInfo>> get() = ssoRepository.getUserInfoState().hide()
    val devModeStream: Observable<Boolean> get() = devModeState.devModeStream

    fun signOut() {
        ssoRepository.logoutLocally()
    }

    fun onDevModeTap() {
        devModeState.onTap()
    }

    /**
     * Hands each action to DelayedRunner with this model's schedulers and the CompositeDisposable
     * that onCleared clears.
     */
    private fun runOnDisposables(action: Action) {
        DelayedRunner.runAction(disposables, schedulerProvider, action)
    }

    fun onEditProfileClick() {
        runOnDisposables {
            analytics.trackEditProfile()
        }
    }

    fun onChangePasswordClick() {
        runOnDisposables {
            analytics.trackChangePassword()
        }
    }

    fun onDeleteAccountClick() {
        runOnDisposables {
            analytics.trackDeleteAccount()
        }
    }

    fun onSignOutClick() {
        runOnDisposables {
            analytics.trackSignOut()
        }
    }

    fun onContactSupportClick() {
        runOnDisposables {
            analytics.trackContactSupport()
        }
    }

    fun onHelpCentreClick() {
        runOnDisposables {
            analytics.trackHelpCentre()
        }
    }

    fun onPrivacyClick() {
        runOnDisposables {
            analytics.trackPrivacy()
        }
    }

    fun onTermsOfUseClick() {
        runOnDisposables {
            analytics.trackTermsOfUse()
        }
    }

    fun onCookiesClick() {
        runOnDisposables {
            analytics.trackCookies()
        }
    }

    /**
     * Writing the setting and tracking the toggle run in one action, so neither happens
     * synchronously on the tap.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        runOnDisposables {
            notificationsWrapper.setNotificationsEnabled(enabled)
            analytics.trackNotificationsToggle()
        }
    }

    fun trackAccountSettings() {
        runOnDisposables {
            analytics.trackAccountSettings()
        }
    }

    fun trackNotificationsSettings() {
        runOnDisposables {
            analytics.trackNotificationsSettings()
        }
    }

    /**
     * Clears tracked work before the ViewModel is torn down.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
