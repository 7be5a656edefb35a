/*
 * Sorts topic objects by the position their key holds in a list of topic ids from the config
 * response. The list is turned once into a map from key to rank. compare reduces each side to the
 * same string key, taken from a TopicId's group and topic keys or from a FeatureFlag's own key,
 * and subtracts the two ranks.
 */
package app.configsync

import com.jaltevio.news.remote.model.ConfigResponseDto

import app.model.FeatureFlag

import app.gallery.TopicDao

/**
 * A comparator that respects a given explicit ordering.
 *
 * <p>If the same key appears more than once in the ordering list, comparison
 * will be performed against the last occurrence.
 */
internal class ExplicitOrdering(private val rankMap: Map<String, Int>) : Comparator<Any?> {
    /**
     * Creates an ExplicitOrdering.
     */
    constructor(valuesInOrder: List<ConfigResponseDto.TopicId>) : this(buildRankMap(valuesInOrder))


    /**
     * Ranks lie between 0 and n-1, so the difference cannot overflow. For example, with order [a,
     * b, c], comparing c to a gives 2 - 0 = 2, which places c after a.
     */
    override fun compare(left: Any?, right: Any?) =
            rankOf(toRankKey(left)) - rankOf(toRankKey(right))

    private fun rankOf(value: Any): Int {
        // A key absent from the ordering makes comparison throw, so every item being sorted must
        // appear in the ordering.
        return rankMap[value]
            ?: throw ClassCastException("Cannot compare value: $value")
    }

    override fun equals(other: Any?): Boolean {
        if (other is ExplicitOrdering) {
            return rankMap == other.rankMap
        }
        return false
    }

    override fun hashCode(): Int {
        return rankMap.hashCode()
    }

    override fun toString(): String {
        return "Ordering.explicit(" + rankMap.keys + ")"
    }

    companion object RankMapHelper {
        private fun buildRankMap(valuesInOrder: List<ConfigResponseDto.TopicId>): Map<String, Int> {
            val rankMap = mutableMapOf<String, Int>()
            var rank = 0
            for (topicId in valuesInOrder) {
                // A repeated key takes a later rank, but rank still advances, so ranks can have
                // gaps; only their relative order matters.
                rankMap[topicIdKey(topicId)] = rank++
            }
            return rankMap.toMap()
        }

        private fun toRankKey(keyValue: Any?): String {
            return when {
                keyValue is ConfigResponseDto.TopicId -> topicIdKey(keyValue)
                keyValue is FeatureFlag -> topicDbKey(keyValue)
                else -> throw ClassCastException("Unknown object type: " + keyValue?.javaClass)
            }
        }

        private fun topicIdKey(topicId: ConfigResponseDto.TopicId): String {
            return TopicDao.buildTopicKey(topicId.topicGroupKey, topicId.topicKey)
        }

        private fun topicDbKey(topicDb: FeatureFlag): String {
            return topicDb.key
        }
    }
}
