package com.jaltevio.video.jwplayer

import components.HiltActivity

/**
 * The base of the video screens.
 */
abstract class VideoBaseActivity : HiltActivity()
