package sso

import android.content.Context
import app.auth.sso.ReachViewModelFactory
import util.SingletonHolder

/**
 * Where the sign-in screens get their view model factory.
 */
object SsoInjection {
    val viewModelFactoryProvider: SingletonHolder<*, Context> = ReachViewModelFactory
}
