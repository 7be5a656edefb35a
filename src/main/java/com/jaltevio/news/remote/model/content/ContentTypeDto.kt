package com.jaltevio.news.remote.model.content

/**
 * The `data.type` strings of the article API's content items.
 */
enum class ContentTypeDto(val type: String) {
    Paragraph("paragraph"),
    Image("image"),
    Video("video"),
    Gallery("gallery"),
    Instagram("instagram"),
    Tweet("tweet"),
    Embed("embed"),
    Factbox("factbox"),
    LiveEvent("live-event"),
    Podcast("podcast"),
    Ignored("ignored")
}
