/*
 * Holds an author's bio as Moshi reads it: the response wraps one Data, which carries the numeric
 * id, the name, job title and description under Attributes, and the image URL under a nullable
 * Links. The fields are internal and tied to their JSON keys by @Json, so code outside the module
 * reads them only through the get methods.
 */
package com.jaltevio.news.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An author's bio: `{"data": {"id", "attributes": {"name", "jobTitle", "description"},
 * "links": {"imageUrl"}}}`.
 */
@JsonClass(generateAdapter = true)
class AuthorBioResponseDto(@Json(name = "data") internal val dataDto: Data) {

    fun getData(): Data = dataDto

    @JsonClass(generateAdapter = true)
    class Data(
        @Json(name = "id") internal val idValue: Long,
        @Json(name = "attributes") internal val attributesDto: Attributes,
        @Json(name = "links") internal val linksDto: Links?
    ) {
        fun getId(): Long = idValue

        fun getAttributes(): Attributes = attributesDto

        /**
         * Null when the JSON has no links object, so callers must check it before reading the
         * image URL.
         */
        fun getLinks(): Links? = linksDto
    }

    @JsonClass(generateAdapter = true)
    class Attributes(
        @Json(name = "name") internal val nameValue: String?,
        @Json(name = "jobTitle") internal val jobTitleValue: String?,
        @Json(name = "description") internal val descriptionValue: String?
    ) {
        fun getName(): String? = nameValue

        fun getJobTitle(): String? = jobTitleValue

        fun getDescription(): String? = descriptionValue
    }

    @JsonClass(generateAdapter = true)
    class Links(@Json(name = "imageUrl") internal val imageUrlValue: String?) {
        fun getImageUrl(): String? = imageUrlValue
    }
}
