package com.jaltevio.auth.email

import components.HiltActivity

/**
 * The sign-in screens' base.
 */
abstract class BaseActivity : HiltActivity()
