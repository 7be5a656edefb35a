/*
 * Supplies system typefaces by family name. Headlines and body text both get regular sans-serif,
 * while getMediumFont returns the medium family in bold.
 */
package com.jaltevio.article.fragment

import android.content.Context
import android.graphics.Typeface

class FontProvider(private val context: Context) : TypefaceProvider {

    override fun getHeadlineTypeface(): Typeface {
        return Typeface.create("sans-serif", Typeface.NORMAL)
    }

    override fun getBodyTypeface(): Typeface {
        return Typeface.create("sans-serif", Typeface.NORMAL)
    }

    fun getMediumFont(): Typeface {
        return Typeface.create("sans-serif-medium", Typeface.BOLD)
    }
}
