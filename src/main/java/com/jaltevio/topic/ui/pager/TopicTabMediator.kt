package com.jaltevio.topic.ui.pager

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Keeps the tabs of [tabLayout] in step with the pages of [viewPager]: each tab is set up by
 * [configureTab], then by the tab configurator when one is set.
 */
class TopicTabMediator(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager2,
    private val configureTab: (TabLayout.Tab, Int) -> Unit
) {

    fun interface ConfigureTabListener {
        fun onConfigureTab(tab: TabLayout.Tab, position: Int)
    }

    private var tabConfigurator: ConfigureTabListener? = null

    fun setTabConfigurator(configurator: ConfigureTabListener) {
        tabConfigurator = configurator
    }

    /** The pager must have its adapter when this is called. */
    fun attach() {
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(tab, position)
            tabConfigurator?.onConfigureTab(tab, position)
        }.attach()
    }
}
