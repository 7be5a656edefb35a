/*
 * Sealed action type with a single data-free case, Hidden.
 */
package com.jaltevio.topic.ui.pager

sealed class TopicsPagerAction {
    object Hidden : TopicsPagerAction()
}
