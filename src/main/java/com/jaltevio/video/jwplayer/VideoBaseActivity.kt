package com.jaltevio.video.jwplayer

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the video screens.
 */
abstract class VideoBaseActivity : AppCompatActivity()
