package fonts

import android.content.Context
import android.graphics.Typeface
import java.io.File

/**
 * Typefaces made from font files in the app's files folder, kept by file name.
 */
object FontLoader {

    private val typefaces = HashMap<String, Typeface>()

    /**
     * (Re)reads the file, so a font written again replaces the one kept before.
     */
    @Synchronized
    fun register(context: Context, fileName: String) {
        typefaces[fileName] = Typeface.createFromFile(File(context.filesDir, fileName))
    }

    /**
     * The typeface registered under [fileName], or null when that font was never registered (the
     * default typeface is used then).
     */
    @Synchronized
    fun load(context: Context, fileName: String): Typeface? = typefaces[fileName]
}
