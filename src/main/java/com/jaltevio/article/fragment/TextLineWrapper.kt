package com.jaltevio.article.fragment

import android.graphics.Paint
import android.text.TextUtils
import app.article.content.HtmlContentFormatter

class TextLineWrapper {

    /**
     * Adds the word, then measures the joined line. If it reaches maxWidthPx, the word is taken
     * back, the line is emitted, and the word starts a new line.
     */
    private fun addWordToLine(maxWidthPx: Int, paint: Paint,
                              outputLines: ArrayList<String>, currentLine: ArrayList<String>,
                              word: String) {
        currentLine.add(word)
        val currentLineString = TextUtils.join(" ", currentLine)
        val width: Float = paint.measureText(currentLineString)
        if (width >= maxWidthPx) {
            currentLine.removeAt(currentLine.size - 1)
            outputLines.add(TextUtils.join(" ", currentLine))
            currentLine.clear()
            currentLine.add(word)
        }
    }

    /**
     * Splits an over-wide word into pieces each narrower than maxWidthPx. With 30px characters and
     * a 100px limit, "abcdef" gives "abc" and "def".
     */
    private fun breakWord(source: String, maxWidthPx: Int, paint: Paint): List<String> {
        if (TextUtils.isEmpty(source) || paint.measureText(source) <= maxWidthPx) {
            return listOf(source)
        }
        val wordLines = ArrayList<String>()
        var start = 0
        for (i in 1..source.length) {
            val portionOfWordUpToIndex = source.substring(start, i)
            val width = paint.measureText(portionOfWordUpToIndex)
            if (width < maxWidthPx) {
                // At the last character, add the remaining part of the word
                if (i == source.length) {
                    wordLines.add(source.substring(start, i))
                }
                continue
            }
            // Width exceeds desired max width
            wordLines.add(source.substring(start, i - 1))
            start = i - 1
            // If the last character caused the overflow, it becomes a piece of its own.
            if (i == source.length) {
                // If we've reached the end of the word, remainder of word will be added
                wordLines.add(source.substring(start, i))
            }
        }
        return wordLines
    }

    // Wraps the text into lines that fit maxWidthPx when drawn with paint
    fun wrapText(source: String, maxWidthPx: Int, paint: Paint): List<String> {
        val wrappedLines = ArrayList<String>()
        val currentLine = ArrayList<String>()
        // Convert the source into spannable text before splitting it into words
        val formattedText = HtmlContentFormatter.format(source, 0, 0)
        // This splits on single whitespace characters, so consecutive spaces yield empty words.
        // These add extra spaces when the line is joined.
        val currentWords = formattedText.split("\\s".toRegex())
        for (word in currentWords) {
            if (paint.measureText(word) < maxWidthPx) {
                addWordToLine(maxWidthPx, paint, wrappedLines, currentLine, word)
            } else {
                // The fragments go through addWordToLine, so the first one may join the current
                // line if it fits.
                for (wordFragment in breakWord(word, maxWidthPx, paint)) {
                    addWordToLine(maxWidthPx, paint, wrappedLines, currentLine, wordFragment)
                }
            }
        }
        // Flushes the final partial line, which is never emitted inside the loop.
        if (currentLine.isNotEmpty()) {
            wrappedLines.add(TextUtils.join(" ", currentLine))
        }
        return wrappedLines
    }

}
