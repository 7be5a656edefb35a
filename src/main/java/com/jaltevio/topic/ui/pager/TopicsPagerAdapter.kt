/*
 * Feeds a ViewPager2 with one fragment per topic, picking the custom or standard topic fragment
 * from the topic's flag. Stable item ids come from each topic's numeric id. updateTopics swaps in
 * the new list and then diffs it against the old one, so the pager applies inserts and removals
 * instead of rebuilding every page.
 */
package com.jaltevio.topic.ui.pager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltevio.domain.model.Topic
import customtopic.CustomTopicFragment
import app.topic.teasers.TopicFragment

class TopicsPagerAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {
    private var topics: List<Topic> = emptyList()

    /**
     * Returns null rather than throwing for positions outside 0 until itemCount, such as -1 or
     * itemCount itself.
     */
    fun getItemIdAt(position: Int): Long? = if (position in 0 until itemCount) getItemId(position) else null

    /**
     * Gives -1 when no topic carries the id.
     */
    fun indexOfItemId(itemId: Long): Int = topics.indexOfFirst { it.id.toLong() == itemId }

    fun getTopicAt(position: Int): Topic = topics[position]

    /**
     * FragmentStateAdapter uses this to decide whether a saved fragment for an id still belongs,
     * so it has to match the ids from getItemId.
     */
    override fun containsItem(itemId: Long): Boolean = topics.any { it.id.toLong() == itemId }

    override fun getItemCount(): Int = topics.size

    override fun createFragment(position: Int): Fragment {
        val topic = topics[position]

        return if (topic.isCustom) {
            CustomTopicFragment.newInstance(topic.key)
        } else {
            // Only the page at position 0 gets true as its second argument.
            TopicFragment.newInstance(topic.key, position == 0)
        }
    }

    override fun getItemId(position: Int): Long = topics[position].id.toLong()

    fun updateTopics(newTopics: List<Topic>) {
        // Copies the current list first so the diff still sees the old contents after topics is
        // reassigned.
        val oldTopics = topics.toList()
        topics = newTopics
        // Move detection is off, so a reordered topic is dispatched as a removal plus an
        // insertion.
        val diffResult =
            DiffUtil.calculateDiff(
                TopicsDiffCallback(
                    oldTopics = oldTopics,
                    newTopics = newTopics,
                ),
                false,
            )
        diffResult.dispatchUpdatesTo(this)
    }

    class TopicsDiffCallback(
        private val oldTopics: List<Topic>,
        private val newTopics: List<Topic>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldTopics.size

        override fun getNewListSize(): Int = newTopics.size

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean = oldTopics[oldItemPosition].key == newTopics[newItemPosition].key

        /**
         * Contents count as equal whenever keys match, so a topic whose key is unchanged never
         * produces a change update.
         */
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean = areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
