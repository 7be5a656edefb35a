/*
 * Adds a File extension giving the name's text after its last dot.
 */
package app.io

import java.io.File

open class BaseFileExtensions {
    companion object {
        fun File.extensionOf() = this.name.substringAfterLast('.', "")
    }
}
