package com.jaltevio.discover.followed_content.tags

import com.jaltevio.discover.followed_content.FollowedContentProcessor
import com.jaltevio.discover.followed_content.FollowedViewModel

/**
 * The followed tags list.
 */
class FollowedTagsViewModel(processor: FollowedContentProcessor) : FollowedViewModel(processor)
