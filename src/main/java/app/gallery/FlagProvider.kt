/*
 * Exposes a shared flag manager, and createFlag passes the key, name, topic group and reset choice
 * straight to createAuthorTopic.
 */
package app.gallery

import app.model.FeatureFlag

object FlagProvider {


    val tacoFlagManager = TopicDao.TopicSql


    fun createFlag(
        key: String,
        name: String,
        topicGroup: String,
        resetValuesToDefault: Boolean): FeatureFlag {
        return tacoFlagManager.createAuthorTopic(
            key,
            name,
            topicGroup,
            resetValuesToDefault
        )


    }

}
