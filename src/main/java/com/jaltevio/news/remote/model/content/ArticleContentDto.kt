package com.jaltevio.news.remote.model.content

import java.io.Serializable

/**
 * One item of an article's `included` list in the article API's JSON. Each kind's JSON has the
 * shape `{"data": {"type", "id", "attributes", "links"}}`; the items are kept serialised with the
 * article, so they are [Serializable].
 */
abstract class ArticleContentDto : Serializable {

    /**
     * The content kind, one of the [ContentTypeDto] type strings.
     */
    abstract fun getType(): String

    /**
     * False when the item lacks what its kind needs to be shown.
     */
    abstract fun isValid(): Boolean
}
