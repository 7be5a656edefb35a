/*
 * Checks how Open Graph actions and their values are turned into JSON. Plain values are copied as
 * they are, nested objects and lists are converted recursively, and photos go through an injected
 * processor. A missing processor, a failing processor or an unsupported type gives null, and a
 * null value gives JSONObject.NULL.
 */
package app.sharing.json

import android.net.Uri
import com.facebook.share.model.ShareOpenGraphAction
import com.facebook.share.model.ShareOpenGraphObject
import com.facebook.share.model.SharePhoto
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareJsonConverterTest {

    private val photo = SharePhoto.Builder().setImageUrl(Uri.parse("https://example.org/a.jpg")).build()

    /**
     * Maps a photo to a JSON object holding only its image URL, so the tests can check which photo
     * was converted.
     */
    private val photoProcessor = object : ShareJsonConverter.PhotoJsonProcessor {
        override fun photoToJson(photo: SharePhoto): JSONObject? =
            JSONObject().put("url", photo.imageUrl.toString())
    }

    @Test
    fun nullAction_givesNull() {
        assertNull(ShareJsonConverter.actionToJson(null, photoProcessor))
    }

    @Test
    fun action_keepsPlainValues_andNestsObjectsAndLists() {
        val place = ShareOpenGraphObject.Builder().putString("title", "Bristol").build()
        val action = ShareOpenGraphAction.Builder()
            .setActionType("news.reads")
            .putString("headline", "Hello")
            .putInt("count", 3)
            .putLong("id", 42L)
            .putDouble("score", 1.5)
            .putBoolean("live", true)
            .putObject("place", place)
            .putStringArrayList("tags", arrayListOf("a", "b"))
            .build()

        // No processor is passed because the action holds no photos.
        val json = ShareJsonConverter.actionToJson(action, null)!!

        assertEquals("Hello", json.getString("headline"))
        assertEquals(3, json.getInt("count"))
        assertEquals(42L, json.getLong("id"))
        assertEquals(1.5, json.getDouble("score"), 0.0)
        assertEquals(true, json.getBoolean("live"))
        // The nested Open Graph object comes back as a JSON object with its own keys.
        assertEquals("Bristol", json.getJSONObject("place").getString("title"))
        // A string list becomes a JSON array in the same order.
        assertEquals("[\"a\",\"b\"]", json.getJSONArray("tags").toString())
    }

    @Test
    fun photos_needTheProcessor_andItsFailureGivesNull() {
        assertEquals("https://example.org/a.jpg",
            (ShareJsonConverter.valueToJson(photo, photoProcessor) as JSONObject).getString("url"))
        // Without a processor a photo cannot be converted, and the result is null instead of an
        // exception.
        assertNull(ShareJsonConverter.valueToJson(photo, null))

        val failing = object : ShareJsonConverter.PhotoJsonProcessor {
            override fun photoToJson(photo: SharePhoto): JSONObject? = throw IllegalStateException("no upload")
        }
        // The processor's exception is caught and turned into a null result.
        assertNull(ShareJsonConverter.valueToJson(photo, failing))

        // A list of photos becomes a JSON array whose elements went through the processor.
        val photos = ShareJsonConverter.valueToJson(listOf(photo), photoProcessor) as JSONArray
        assertEquals("https://example.org/a.jpg", photos.getJSONObject(0).getString("url"))
    }

    @Test
    fun nullBecomesJsonNull_andUnsupportedTypesBecomeNull() {
        // A null value maps to the shared JSONObject.NULL instance, not to Kotlin null.
        assertSame(JSONObject.NULL, ShareJsonConverter.valueToJson(null, photoProcessor))
        // Short is unsupported even though Int is, so it gives null like any other unknown type.
        assertNull(ShareJsonConverter.valueToJson(7.toShort(), photoProcessor))
        assertNull(ShareJsonConverter.valueToJson(Any(), photoProcessor))
    }
}
