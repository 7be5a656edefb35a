package authservices

/**
 * Sign-in through the LoginRadius side ([app.auth.sso.AuthService]).
 */
interface LoginService
