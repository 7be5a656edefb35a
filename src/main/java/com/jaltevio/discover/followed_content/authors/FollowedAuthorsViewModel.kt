package com.jaltevio.discover.followed_content.authors

import com.jaltevio.discover.followed_content.FollowedContentProcessor
import com.jaltevio.discover.followed_content.FollowedViewModel

/**
 * The followed authors list.
 */
class FollowedAuthorsViewModel(processor: FollowedContentProcessor) : FollowedViewModel(processor)
