/*
 * Implements the empty LoginService interface, holding the sign-in service it is given.
 */
package authservices

import app.auth.sso.AuthService

class LoginServiceImpl(private val loginRadius: AuthService) : LoginService
