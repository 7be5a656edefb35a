package com.jaltevio.auth.email

import androidx.appcompat.app.AppCompatActivity

/**
 * The sign-in screens' base.
 */
abstract class BaseActivity : AppCompatActivity()
