/*
 * Turns Facebook Open Graph share actions into org.json values by walking their keys recursively.
 * valueToJson is the single dispatcher. Scalars pass through unchanged, nested objects become
 * JSONObjects and lists become JSONArrays. Photos are handed to an optional PhotoJsonProcessor.
 * Conversion failures are caught inside valueToJson, so a bad entry becomes null instead of
 * aborting the whole action.
 */
package app.sharing.json

import com.facebook.share.model.ShareOpenGraphAction
import com.facebook.share.model.ShareOpenGraphObject
import com.facebook.share.model.SharePhoto
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ShareJsonConverter {

    interface PhotoJsonProcessor {
        fun photoToJson(photo: SharePhoto): JSONObject?
    }

    @Throws(JSONException::class)
    private fun toJsonArray(list: List<*>, photoJsonProcessor: PhotoJsonProcessor?): JSONArray {
        val jsonArray = JSONArray()
        for (item in list) {
            jsonArray.put(valueToJson(item, photoJsonProcessor))
        }
        return jsonArray
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun actionToJson(
        shareOpenGraphAction: ShareOpenGraphAction?,
        photoJsonProcessor: PhotoJsonProcessor?
    ): JSONObject? {
        if (shareOpenGraphAction == null) {
            return null
        }
        val jsonObject = JSONObject()
        for (key in shareOpenGraphAction.keySet()) {
            // Each key keeps its name, and its value goes through valueToJson, which may recurse
            // into nested objects and lists.
            jsonObject.put(key, valueToJson(shareOpenGraphAction.get(key), photoJsonProcessor))
        }
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun objectToJson(
        shareOpenGraphObject: ShareOpenGraphObject,
        photoJsonProcessor: PhotoJsonProcessor?
    ): JSONObject {
        val jsonObject = JSONObject()
        for (key in shareOpenGraphObject.keySet()) {
            jsonObject.put(key, valueToJson(shareOpenGraphObject.get(key), photoJsonProcessor))
        }
        return jsonObject
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun valueToJson(value: Any?, photoJsonProcessor: PhotoJsonProcessor?): Any? {
        if (value == null) {
            // JSONObject.NULL is returned instead of null because JSONObject.put with a null value
            // removes the key, whereas JSONObject.NULL keeps it present.
            return JSONObject.NULL
        }
        // Only these six types pass through. A Short or a Byte, for example, is not matched by the
        // when below and so becomes null.
        if (value is String || value is Boolean || value is Double || value is Float || value is Int || value is Long) {
            return value
        }
        // Unsupported values and failed conversions become null
        return try {
            when (value) {
                is SharePhoto -> photoJsonProcessor?.photoToJson(value)
                is ShareOpenGraphObject -> objectToJson(value, photoJsonProcessor)
                is List<*> -> toJsonArray(value, photoJsonProcessor)
                else -> null
            }
        } catch (e: Exception) {
            // A failure inside a nested object or list, such as put rejecting a value, turns that
            // whole container into null while its siblings are kept.
            null
        }
    }
}
