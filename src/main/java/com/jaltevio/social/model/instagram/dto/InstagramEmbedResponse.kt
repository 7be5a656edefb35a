package com.jaltevio.social.model.instagram.dto

/**
 * The oEmbed answer for one Instagram post; html is the markup that embeds it.
 */
data class InstagramEmbedResponse(
    val html: String?,
)
