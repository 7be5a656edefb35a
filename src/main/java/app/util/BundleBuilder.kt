/*
 * Collects optional values into one Bundle through chained calls, where a null value leaves its
 * key absent. build() returns that same Bundle instance.
 */
package app.util

import android.os.Bundle

/**
 * Builds a [Bundle], skipping null values.
 */
class BundleBuilder(private val initialSize: Int = 1) {
    val bundle = Bundle(initialSize)

    fun withBoolean(key: String, value: Boolean?) = apply {
        value?.let { bundle.putBoolean(key, it) }
    }

    fun withInt(key: String, value: Int?) = apply {
        value?.let { bundle.putInt(key, it) }
    }

    fun withString(key: String, value: String?) = apply {
        value?.let { bundle.putString(key, it) }
    }

    fun build() = bundle
}
