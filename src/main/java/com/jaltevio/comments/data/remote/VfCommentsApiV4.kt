/*
 * Retrofit interface for the live-comments v4 service, where each method returns a Single that
 * makes one HTTP call. The paths begin with a slash, so Retrofit resolves them from the host root,
 * not beneath a path in the base URL. getCount chains two of these calls to turn a publication and
 * article pair into a visible comment count.
 */
package com.jaltevio.comments.data.remote

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VfCommentsApiV4 {
    /**
     * limit=0 is fixed in the path and Retrofit appends container_id after it; the response's
     * content_container_uuid is what the other calls take as containerId.
     */
    @GET("/v4/livecomments/{siteId}?limit=0")
    fun getCommentsContainer(
        @Path("siteId") siteId: String,
        @Query("container_id") containerId: String,
    ): Single<VfCommentsContainerResponse>

    @GET("/v4/livecomments/{siteId}/{containerId}/comments/visible/count")
    fun getCommentsCount(
        @Path("siteId") siteId: String,
        @Path("containerId") containerId: String,
    ): Single<VfCommentsCountResponse>

    @GET("/v4/livecomments/{siteId}/{containerId}/comments")
    fun getComments(
        @Path("siteId") siteId: String,
        @Path("containerId") containerId: String,
    ): Single<VfCommentsResponse>

    /**
     * Sends the container ids as the JSON request body and reads back a list of entries, each
     * pairing a containerId with its count.
     */
    @POST("/v4/livecomments/{siteId}/content-containers/comment-count-and-status/by-container-ids")
    fun getBulkCommentsCount(
        @Path("siteId") siteId: String,
        @Body containerId: List<String>
    ): Single<List<VfBulkCommentsCountResponse>>

    /**
     * For publicationId "p1" and articleId "42", the container lookup uses "p1-prod-42"; the count
     * request starts only after that lookup succeeds, and an error from either request ends the
     * Single with that error.
     */
    companion object {
        // Resolves the article's comments container first, then fetches its visible comment count.
        fun VfCommentsApiV4.getCount(
            siteId: String,
            publicationId: String,
            articleId: String
        ): Single<Int> =
            getCommentsContainer(
                siteId,
                "$publicationId-prod-$articleId"
            )
                .map { it.content_container_uuid }
                .flatMap { getCommentsCount(siteId, it) }
                .map { it.total }
    }
}
