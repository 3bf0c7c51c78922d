package format

import android.text.TextPaint

/** Measures a chapter's words and marks where its paragraphs start, for PageLayout.layoutPage. */
object TextFormatter {
    /** A word of the chapter text: [start] is its offset, [paragraph] the index of its paragraph. */
    class Word(val text: String, val start: Int, val width: Float, val paragraph: Int, val paragraphStart: Boolean) {
        val length get() = text.length
    }

    private var widths = FloatArray(0)

    fun measureWords(words: List<String>, paint: TextPaint) {
        widths = FloatArray(words.size) { paint.measureText(words[it]) }
    }

    /** Turns the measured words into [Word]s; the first word of a paragraph is wider by [indent]. */
    fun wrapWords(words: List<String>, indent: Float, lineHeight: Float): List<Word> {
        val result = ArrayList<Word>(words.size)
        var offset = 0
        var paragraph = 0
        var atStart = true
        words.forEachIndexed { i, text ->
            val isBreak = text == "\n"
            val first = atStart && !isBreak && text.isNotBlank()
            val width = if (isBreak) 0f else widths.getOrElse(i) { 0f } + if (first) indent else 0f
            result.add(Word(text, offset, width, paragraph, first))
            offset += text.length
            if (isBreak) paragraph++
            atStart = isBreak || (atStart && text.isBlank())
        }
        return result
    }

    /** Splits the text of a language written without spaces into single characters and line breaks. */
    fun tokenize(text: String): List<String> = text.map { it.toString() }

    fun segment(text: String) = tokenize(text)
}
