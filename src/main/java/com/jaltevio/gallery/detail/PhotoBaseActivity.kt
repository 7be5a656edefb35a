package com.jaltevio.gallery.detail

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the full-screen photo screen.
 */
abstract class PhotoBaseActivity : AppCompatActivity()
