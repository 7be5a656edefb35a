/*
 * Five origin constants; their ordinals follow declaration order, with CONFIG_REQUEST at 0.
 */
package app.followed.model

enum class TopicsOrigin {
    CONFIG_REQUEST,
    DISCOVER,
    TOPIC_DETAIL,
    AUTHOR_DIALOG,
    AUTHOR_FOLLOWED
}
