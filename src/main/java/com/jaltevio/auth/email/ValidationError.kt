package com.jaltevio.auth.email

import androidx.annotation.StringRes

/**
 * Why a form field's value was refused, as a message to show under it.
 */
data class ValidationError(@StringRes val messageId: Int)
