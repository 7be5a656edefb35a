package com.jaltevio.article.fragment.adapter.content

/**
 * An image that text flows beside: the image with its caption and credit, the paragraphs next to
 * it and a full-width label under them.
 */
interface OverFlowingContent {

    val paragraphs: List<Text>

    val label: Text

    val image: Image

    /**
     * HTML text of a paragraph or of the label.
     */
    class Text(val text: String?)

    /**
     * width and height are null when the API did not give them.
     */
    class Image(
        val url: String?,
        val width: Int?,
        val height: Int?,
        val caption: String?,
        val credit: String?
    )
}
