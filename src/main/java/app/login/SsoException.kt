/*
 * Wraps an sso ApiError as an exception whose message is the error's toString and whose cause is
 * its throwable. The class is sealed, so a when over its eleven subtypes (ten lettered kinds plus
 * ApiFailure) can be exhaustive.
 */
package app.login

import sso.ApiError

sealed class SsoException(ssoError: ApiError) : Exception(ssoError.toString(), ssoError.throwable) {
    class SsoErrorKindA(ssoError: ApiError) : SsoException(ssoError)
    class SsoErrorKindB(ssoError: ApiError) : SsoException(ssoError)
    class SsoErrorKindC(ssoError: ApiError) : SsoException(ssoError)
    class SsoErrorKindD(ssoError: ApiError) : SsoException(ssoError)
    class SsoErrorKindE(ssoError: ApiError) : SsoException(ssoError)
    class SsoErrorKindF(ssoError: ApiError) : SsoException(ssoError)
    class SsoErrorKindG(ssoError: ApiError) : SsoException(ssoError)
    class SsoErrorKindH(ssoError: ApiError) : SsoException(ssoError)
    class SsoErrorKindI(ssoError: ApiError) : SsoException(ssoError)
    class SsoErrorKindJ(ssoError: ApiError) : SsoException(ssoError)
    class ApiFailure(ssoError: ApiError) : SsoException(ssoError)
}
