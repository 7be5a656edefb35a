package com.jaltevio.topic.ui.pager

import com.google.android.material.tabs.TabLayout

class PagerTabConfigurator: TopicTabMediator.ConfigureTabListener {
    /**
     * Position is ignored, so every tab keeps TabLayout's defaults.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Tabs keep their default setup; nothing to configure here.
    }
}
