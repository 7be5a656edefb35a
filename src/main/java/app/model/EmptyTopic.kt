package app.model

import com.jaltevio.domain.model.Topic

/**
 * The topic given when none is stored under a key: no key, no name, nothing selected.
 */
object EmptyTopic {
    val value = Topic(
        "",
        "",
        Topic.Type.DEFAULT,
        false,
        false,
        false,
        0,
        "",
        Topic.Ads("", ""),
        null,
        "",
        false,
        "".hashCode()
    )
}
