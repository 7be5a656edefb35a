package com.jaltevio.article.fragment.leadmedia

/**
 * The badge shown with an article's title.
 */
enum class LeadBadge {
    NORMAL,
    LIVE,
    EXCLUSIVE,
    BREAKING
}
