package com.jaltevio.social.data

import com.jaltevio.social.model.instagram.dto.InstagramEmbedResponse
import com.squareup.moshi.Moshi
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Instagram's oEmbed service on the Facebook Graph API: the HTML that embeds one Instagram post.
 */
class InstagramRemoteService {

    interface Endpoints {
        /**
         * accessToken is the app's "appId|clientToken".
         */
        @GET("instagram_oembed")
        fun getEmbed(
            @Query("url") postUrl: String,
            @Query("access_token") accessToken: String,
        ): Single<InstagramEmbedResponse>
    }

    companion object {
        private const val BASE_URL = "https://graph.facebook.com/v8.0/"
        private const val POST_URL = "https://www.instagram.com/p/%s/"

        @JvmStatic
        fun retrofitBuilder(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit.Builder =
            Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        /**
         * Asks for the embed of the post with this Instagram id (the short code of its URL).
         */
        @JvmStatic
        fun getEmbed(endpoints: Endpoints, instagramId: String, accessToken: String): Single<InstagramEmbedResponse> =
            endpoints.getEmbed(POST_URL.format(instagramId), accessToken)
    }
}
