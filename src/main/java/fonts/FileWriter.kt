package fonts

import android.content.Context
import java.io.File

/**
 * Writes the icon font sent by the publication config into the app's files folder, where
 * FontLoader reads it.
 */
object FileWriter {

    private const val ICONS_FONT_FILE = "icons_dynamic.ttf"

    /**
     * Replaces the whole file.
     */
    fun writeBytes(context: Context, bytes: ByteArray) {
        File(context.filesDir, ICONS_FONT_FILE).writeBytes(bytes)
    }
}
