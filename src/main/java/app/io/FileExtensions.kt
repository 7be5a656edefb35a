package app.io

import java.io.File

class FileExtensions : BaseFileExtensions() {
    companion object {
        /**
         * Returns the extension of file, without the leading dot
         */
        fun File.extensionOf(): String = BaseFileExtensions.run { extensionOf() }
    }
}
