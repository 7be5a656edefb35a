/*
 * Declares the sign-in service's endpoints as a Retrofit interface, and each one takes its full
 * URL through @Url, which Retrofit uses in place of the base URL. RetrofitFactory copies the
 * caller's OkHttp client and adds an interceptor. While a server URL is set, the interceptor
 * rewrites the scheme, host and port of each request and keeps its path and query. That setting is
 * one static value, so it applies to the clients of every builder made here.
 */
package com.jaltevio.auth.data.api;

import com.loginradius.androidsdk.response.config.ConfigResponse;
import com.squareup.moshi.Json;
import com.squareup.moshi.Moshi;

import consent.ConsentForms;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import remote.RefreshTokenResponse;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The sign-in service's REST API (LoginRadius): the site's app info, SOTTs for registration,
 * token refresh and consents. The callers give each call its full URL.
 */
public final class LoginRadiusRemoteService {

    /**
     * Only holds the nested types and is never instantiated.
     */
    private LoginRadiusRemoteService() {
    }

    public interface Endpoints {
        @GET
        Single<ConfigResponse> socialProviders(@Url String url, @Query("apikey") String apiKey);

        /**
         * Unlike the other endpoints, this one sends the key and the secret as headers rather than
         * the query.
         */
        @GET
        Observable<SottResponse> generateSott(
                @Url String url,
                @Header("X-LoginRadius-ApiKey") String apiKey,
                @Header("X-LoginRadius-ApiSecret") String apiSecret);

        /**
         * Wrapping the body in Response means a non-2xx reply does not fail the Single, and the
         * caller reads the status itself.
         */
        @GET
        Single<Response<RefreshTokenResponse>> refreshToken(
                @Url String url,
                @Query("refresh_Token") String refreshToken,
                @Header("X-LoginRadius-ApiKey") String apiKey,
                @Header("X-LoginRadius-ApiSecret") String apiSecret);

        @GET
        Observable<ConsentForms> consentForms(@Url String url, @Query("apikey") String apiKey);

        /**
         * Void because only the status matters; the Response carries no body.
         */
        @PUT
        Observable<Response<Void>> updateConsents(
                @Url String url,
                @Query("apikey") String apiKey,
                @Query("access_token") String accessToken,
                @Body ConsentForms consents);
    }

    /** A secure one-time token that allows one registration. */
    public static final class SottResponse {
        /**
         * Moshi fills this from the JSON field "Sott"; it stays null if that field is absent.
         */
        @Json(name = "Sott")
        private String sott;

        public String getSott() {
            return sott;
        }
    }

    /**
     * Builds the Retrofit for {@link Endpoints}. The setting {@link #setServerUrl} points every
     * call at another server (same paths), e.g. a stand-in on this machine; unset, the calls go
     * to the URLs they are given.
     */
    public static final class RetrofitFactory {
        /**
         * Volatile so that a value set on one thread is seen by the interceptor on OkHttp's
         * threads.
         */
        private static volatile HttpUrl serverUrl;

        private RetrofitFactory() {
        }

        public static void setServerUrl(String url) {
            // Null clears the setting; an invalid URL makes HttpUrl.get throw and leaves the
            // previous value.
            serverUrl = url == null ? null : HttpUrl.get(url);
        }

        public static Retrofit.Builder createBuilder(OkHttpClient okHttpClient, Moshi moshi) {
            // newBuilder shares the given client's connection pool and dispatcher and leaves that
            // client unchanged.
            OkHttpClient client = okHttpClient.newBuilder()
                    .addInterceptor(chain -> {
                        // Read once, so one request uses one value even if the setting changes
                        // meanwhile.
                        HttpUrl server = serverUrl;
                        if (server == null) {
                            return chain.proceed(chain.request());
                        }
                        // For example, with a server set to http and port 8080, a request for
                        // https on port 443 to /v2/x is sent over http to the server's host at
                        // port 8080, still to /v2/x with its query.
                        HttpUrl url = chain.request().url().newBuilder()
                                .scheme(server.scheme())
                                .host(server.host())
                                .port(server.port())
                                .build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    })
                    .build();
            // Retrofit requires a base URL, but every endpoint here gets a full @Url, so requests
            // go to the URL passed in.
            return new Retrofit.Builder()
                    .baseUrl("https://api.loginradius.com/")
                    .client(client)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
    }
}
