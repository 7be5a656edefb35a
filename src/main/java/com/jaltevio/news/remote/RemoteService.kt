package com.jaltevio.news.remote

import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.AuthorBioResponseDto
import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.model.TopicResponseDto
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The publication's content API. Every call takes the full URL, built by UrlBuilder or sent in the
 * config.
 */
class RemoteService {

    interface Endpoints {

        @GET
        fun getConfig(@Url url: String): Observable<ConfigResponseDto>

        /**
         * The icon font file (TTF).
         */
        @Streaming
        @GET
        fun getIcons(@Url url: String?): Observable<ResponseBody>

        /**
         * A topic's article list. The stored ETag is sent as If-None-Match, so an unchanged list
         * answers 304; the Result carries the status, the headers and network errors.
         */
        @GET
        fun getTopic(@Header("If-None-Match") eTag: String, @Url url: String): Observable<Result<TopicResponseDto>>

        @GET
        fun getArticle(@Url url: String): Observable<ArticleResponseDto>

        @GET
        fun getAuthorBio(@Url url: String): Observable<AuthorBioResponseDto>
    }
}
