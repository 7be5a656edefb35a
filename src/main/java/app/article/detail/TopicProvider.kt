package app.article.detail

import com.jaltevio.domain.model.Topic

/**
 * A screen that knows the topic its articles were opened from (null while it has none).
 */
interface TopicProvider {
    fun getTopic(): Topic?
}
