/*
 * Bundles the dependencies the discover screen needs. DiscoverPresenter.create turns it into a
 * presenter and calls navigationProvider with the activity; isTablet and topicsUpdatedObservable
 * are not read there.
 */
package com.jaltevio.discover

import android.app.Activity
import io.reactivex.Observable
import presentation.SignInListener
import schedulers.SchedulerProvider
import sso.SsoHandler
import app.followed.model.TopicsOrigin
import app.followed.model.TopicsRepository

data class DiscoverConfig(
    val sso: SsoHandler,
    val repository: TopicsRepository,
    val analytics: DiscoverEventListener,
    val navigationProvider: (Activity) -> SignInListener,
    val topicsUpdatedObservable: Observable<TopicsOrigin>,
    val schedulerProvider: SchedulerProvider,
    val isTablet: Boolean
)
