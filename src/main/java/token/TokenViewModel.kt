package token

import androidx.lifecycle.ViewModel
import app.login.SessionManager
import app.social.ErrorMapper
import auth.AuthService
import schedulers.SchedulerProvider

/**
 * The consent screen's view model, over the stored session tokens.
 */
class TokenViewModel(
    private val ssoRepository: AuthService,
    private val ssoTokenUtil: SessionManager,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : ViewModel()
