package com.jaltevio.auth.verification

import androidx.lifecycle.ViewModel
import app.social.ErrorMapper
import auth.AuthService
import schedulers.SchedulerProvider

/**
 * The email verification screen's view model.
 */
class JaltevioEmailVerificationViewModel(
    private val ssoRepository: AuthService,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : ViewModel()
