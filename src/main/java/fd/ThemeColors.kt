package fd

import com.bristolpost.R

/**
 * Theme attributes for colours that views resolve at run time.
 */
object ThemeColors {
    /** Background of error messages. */
    @JvmField
    val colorErrorSurface = R.attr.colorErrorSurface

    /** Text and icons on error backgrounds. */
    @JvmField
    val colorOnError = R.attr.colorOnError
}
