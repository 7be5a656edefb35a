package app.cache

/**
 * One content item of an article as it is written to the content_type table. articleTableId is the
 * article row's _id; parentId is set for items nested in another item.
 */
data class ContentRecord(
    val articleId: String,
    val topicKey: String,
    val articleTableId: String,
    val parentId: String?,
    val orderInParent: Int,
    val type: String,
    val title: String? = null,
    val text: String? = null,
    val link: String? = null,
    val imageUrl: String? = null,
    val imageCredit: String? = null,
    val caption: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val videoId: String? = null,
    val videoUrl: String? = null,
    val duration: Long = 0,
    val embedType: String? = null,
    val rawJson: String? = null
)
