package app.io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Copies all characters from this reader to the given [out] writer.
 *
 * @return the number of characters copied
 * @param bufferSize size of the copy buffer
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // read returns -1 at end of stream, which ends the loop.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

/**
 * Returns a [String] containing all the text from this reader.
 */
fun Reader.readText(): String {
    val sb = StringWriter()
    // Reads until end of stream. The reader is not closed here.
    copyTo(sb)
    return sb.toString()
}
