/*
 * Wires the authentication layer. The remote endpoints are built from an OkHttp client and Moshi,
 * and the SSO AuthService is built on top of them. The account services wrap that AuthService and
 * are finally aggregated by auth.AuthService.AuthServiceImpl. Data flows from
 * provideLoginRadiusEndpoints into provideSsoProvidersRepository and provideLoginRadius, whose
 * result then feeds the login, validation, verification, refresh and register services. Every
 * function creates a new instance, so one AuthService is shared only if the caller passes the same
 * instance. The two AuthService types are written fully qualified to tell them apart.
 */
package app.di.auth

import android.content.Context
import app.auth.sso.SsoConfig
import app.login.SessionManager
import app.social.ErrorMapper
import app.social.RegisterAdapterImpl
import app.social.SocialProvidersRepository
import account.AccountVerificationService
import authservices.AccountVerificationServiceImpl
import account.ClearSessionService
import authservices.ClearSessionServiceImpl
import account.ForgotPasswordService
import authservices.ForgotPasswordServiceImpl
import authservices.LoginService
import authservices.LoginServiceImpl
import account.ProfileStorage
import authservices.ProfileStorageImpl
import account.RefreshTokenService
import authservices.RefreshTokenServiceImpl
import account.SsoNoticeStorage
import account.UserValidationService
import authservices.UserValidationServiceImpl
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import registration.RegisterAdapter
import registration.RegisterFieldFactory
import registration.RegisterFieldFactoryImpl
import registration.RegisterMapper
import schedulers.SchedulerProvider

object AuthModule {

    fun provideLoginService(loginRadius: app.auth.sso.AuthService): LoginService {
        return LoginServiceImpl(loginRadius)
    }

    /**
     * Builds the SSO service, rejects an empty API key or site name, and only then initializes its
     * SDK.
     */
    fun provideLoginRadius(
        context: Context,
        config: SsoConfig,
        remoteService: LoginRadiusRemoteService.Endpoints,
        ssoProvidersRepository: SocialProvidersRepository,
        errorMapper: ErrorMapper,
        ssoTokenUtil: SessionManager
    ): app.auth.sso.AuthService {
        // The object is constructed before the key check, so an invalid config still creates it,
        // but the function throws before returning or initializing it.
        val loginRadius = app.auth.sso.AuthService.AuthServiceImpl(
            context = context,
            ssoConfig = config,
            ssoProvidersRepository = ssoProvidersRepository,
            remoteService = remoteService,
            registerMapper = RegisterMapper(),
            errorMapper = errorMapper,
            ssoTokenUtil = ssoTokenUtil
        )

        // Either empty value aborts setup with IllegalStateException; isEmpty only matches length
        // zero, so whitespace-only values pass.
        if (config.apiKey.isEmpty() || config.siteName.isEmpty()) {
            throw IllegalStateException(
                "You need init ServiceLocator with valid loginRadius key and siteName"
            )
        }

        // SDK initialization runs only after validation, so it never sees an empty key or site
        // name.
        loginRadius.initializeSdk()

        return loginRadius
    }

    fun provideLoginRadiusEndpoints(
        okHttpClient: OkHttpClient,
        moshi: Moshi
    ): LoginRadiusRemoteService.Endpoints {
        // Builds a Retrofit instance from the given client and Moshi, then creates an
        // implementation of the Endpoints interface.
        return LoginRadiusRemoteService
            .RetrofitFactory.createBuilder(okHttpClient, moshi)
            .build()
            .create(
                LoginRadiusRemoteService
                    .Endpoints::class.java
            )
    }

    fun provideClearSessionService(ssoTokenUtil: SessionManager): ClearSessionService =
        ClearSessionServiceImpl(ssoTokenUtil)

    fun provideSsoProvidersRepository(
        ssoConfig: SsoConfig,
        remoteService: LoginRadiusRemoteService.Endpoints
    ): SocialProvidersRepository =
        SocialProvidersRepository(ssoConfig, remoteService)

    fun provideErrorMapper(context: Context) = ErrorMapper(context)
    fun provideSsoTokenUtil(context: Context): SessionManager = SessionManager(context)

        /**
         * Uses only the scheduler provider and error mapper, not the SSO AuthService.
         */
        fun provideForgotPasswordService(
            schedulerProvider: SchedulerProvider,
            errorMapper: ErrorMapper
        ): ForgotPasswordService {
            return ForgotPasswordServiceImpl(schedulerProvider, errorMapper)
        }

    /**
     * Returns a RegisterAdapter backed by the SSO AuthService and a new RegisterMapper, separate
     * from the one created inside provideLoginRadius.
     */
    fun provideUserRepository(
        loginRadius: app.auth.sso.AuthService,
        errorMapper: ErrorMapper,
        schedulerProvider: SchedulerProvider
    ): RegisterAdapter {
        return RegisterAdapterImpl(loginRadius, RegisterMapper(), errorMapper, schedulerProvider)
    }

    fun provideResponseConverter(): RegisterFieldFactory {
        return RegisterFieldFactoryImpl()
    }

    fun provideUserValidationService(loginRadius: app.auth.sso.AuthService): UserValidationService =
        UserValidationServiceImpl(loginRadius)

    fun provideSsoNoticeStorage(context: Context): SsoNoticeStorage =
        SsoNoticeStorage.Impl(context)

    fun provideAccountVerificationService(loginRadius: app.auth.sso.AuthService): AccountVerificationService =
        AccountVerificationServiceImpl(loginRadius)

    fun provideRefreshTokenService(loginRadius: app.auth.sso.AuthService): RefreshTokenService =
        RefreshTokenServiceImpl(loginRadius)

    fun provideProfileStorage(context: Context): ProfileStorage = ProfileStorageImpl(context)

    /**
     * Aggregates all account services, the SSO AuthService and the session manager into the
     * app-level auth.AuthService. The arguments are positional, so their order must match the
     * constructor's parameters.
     */
    fun provideSsoRepository(
        context: Context,
        profileStorage: ProfileStorage,
        clearSessionService: ClearSessionService,
        forgotPasswordService: ForgotPasswordService,
        userValidationService: UserValidationService,
        ssoNoticeStorage: SsoNoticeStorage,
        accountVerificationService: AccountVerificationService,
        loginRadius: app.auth.sso.AuthService,
        ssoTokenUtil: SessionManager,
        refreshTokenService: RefreshTokenService
    ): auth.AuthService =
        auth.AuthService.AuthServiceImpl(
            profileStorage,
            clearSessionService,
            forgotPasswordService,
            userValidationService,
            ssoNoticeStorage,
            accountVerificationService,
            loginRadius,
            context,
            ssoTokenUtil,
            refreshTokenService
        )
}
