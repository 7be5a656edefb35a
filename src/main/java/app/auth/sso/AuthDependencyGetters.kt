package app.auth.sso

import app.di.auth.AuthDependencies

/*
 * The dependencies read in getter form, as the view model factory reads them.
 */

fun AuthDependencies.getSsoStatus() = ssoStatus
fun AuthDependencies.getSchedulerProvider() = schedulerProvider
fun AuthDependencies.getErrorMapper() = errorMapper
fun AuthDependencies.getAuthNavigatable() = authNavigatable
fun AuthDependencies.getSsoTokenUtil() = ssoTokenUtil
fun AuthDependencies.getLoginRadiusConfig() = loginRadiusConfig
fun AuthDependencies.getSsoProvidersRepository() = ssoProvidersRepository
fun AuthDependencies.getSsoRepository() = ssoRepository
