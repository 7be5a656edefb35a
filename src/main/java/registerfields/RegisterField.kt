package registerfields

import androidx.annotation.StringRes

/**
 * One field of the sign-up form: the name its value is kept under, its hint and its input type
 * (an [android.text.InputType] value).
 */
data class RegisterField(
    val name: String,
    @StringRes val hint: Int,
    val inputType: Int
)
