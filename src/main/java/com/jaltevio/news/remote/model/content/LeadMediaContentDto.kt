package com.jaltevio.news.remote.model.content

/**
 * A content item that can stand as an article's lead media (image, video, gallery, podcast).
 */
abstract class LeadMediaContentDto : ArticleContentDto() {

    /**
     * Image URL template whose single slot takes the width, or "" when there is none.
     */
    abstract fun getLeadMediaImageTemplateUrl(): String

    abstract fun getSmallImageUrl(): String

    abstract fun getLargeImageUrl(): String
}
