/*
 * Supplies the typefaces for article headlines and body text.
 */
package com.jaltevio.article.fragment

import android.graphics.Typeface

interface TypefaceProvider {
    fun getHeadlineTypeface(): Typeface
    fun getBodyTypeface(): Typeface
}
