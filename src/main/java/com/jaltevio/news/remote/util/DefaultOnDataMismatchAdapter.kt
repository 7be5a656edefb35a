/*
 * Moshi adapter that substitutes a fixed default whenever the wrapped adapter rejects the value or
 * yields null. It reads the whole JSON value into a tree before converting it. Writing JSON passes
 * straight through to the delegate.
 */
package com.jaltevio.news.remote.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import logging.Logger
import java.io.IOException
import java.lang.reflect.Type

/**
 * Falls back to [defaultValue] when the JSON value does not match what the delegate expects.
 */
class DefaultOnDataMismatchAdapter<T>(
    private val delegate: JsonAdapter<T>,
    private val defaultValue: T
) : JsonAdapter<T>() {

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): T? {
        // Consuming the full value first leaves the reader positioned after it even when
        // conversion fails, so parsing of the surrounding document can continue.
        val rawValue = reader.readJsonValue()
        return try {
            val value = delegate.fromJsonValue(rawValue)
            // Both a JSON null and a null from the delegate become defaultValue.
            value ?: defaultValue
        } catch (e: JsonDataException) {
            Logger.logThrowable(e)
            defaultValue
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: T?) {
        delegate.toJson(writer, value)
    }

    companion object {
        fun <T> newFactory(type: Class<T>, defaultValue: T, isLenient: Boolean): JsonAdapter.Factory {
            return object : JsonAdapter.Factory {
                override fun create(
                    requestedType: Type, annotations: Set<Annotation?>,
                    moshi: Moshi
                ): JsonAdapter<*>? {
                    // Only an exact match on the Type is handled. Returning null lets Moshi try
                    // the next factory.
                    if (type != requestedType) return null
                    // nextAdapter skips this factory, so the delegate isn't this adapter again and
                    // lookup doesn't recurse.
                    val delegate = moshi.nextAdapter<T>(this, type, annotations)
                    val adapter = DefaultOnDataMismatchAdapter(delegate, defaultValue)
                    // Wrapping with lenient() lets this adapter accept JSON that strict parsing
                    // would reject.
                    return if (isLenient) adapter.lenient() else adapter
                }
            }
        }
    }
}
