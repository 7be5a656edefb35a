/*
 * Builds a Retrofit instance from the given client and Moshi, then has it generate the Instagram
 * Endpoints implementation.
 */
package app.social.instagram

import com.jaltevio.social.data.InstagramRemoteService
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient

object InstagramApiFactory {
    fun createEndpoints(
        okHttpClient: OkHttpClient,
        moshi: Moshi,
    ): InstagramRemoteService.Endpoints {
        val retrofit = InstagramRemoteService.retrofitBuilder(okHttpClient, moshi).build()
        return retrofit.create(InstagramRemoteService.Endpoints::class.java)
    }
}
