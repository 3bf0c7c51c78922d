package render

import android.graphics.Canvas
import android.text.TextPaint
import model.TextLine

/** Draws one laid-out line of a chapter. */
object ObserverChecker {
    /**
     * Draws [line] of [content] from its top; a paragraph's first line starts after [indent]. With
     * [justify], every line but a paragraph's last is stretched to the line width at its spaces.
     */
    fun drawTextLine(
        canvas: Canvas, content: String, line: TextLine, lineHeight: Float,
        indent: Float, paint: TextPaint, justify: Boolean
    ) {
        val text = content.substring(line.start, line.end).trimEnd()
        val startX = if (line.isFirst) indent else 0f
        val baseline = line.y - paint.ascent()
        val words = text.trimStart().split(' ').filter { it.isNotEmpty() }
        if (!justify || line.hasMarker || words.size < 2) {
            canvas.drawText(text.trimStart(), startX, baseline, paint)
            return
        }
        val gap = (line.width - startX - words.sumOf { paint.measureText(it).toDouble() }.toFloat()) / (words.size - 1)
        var x = startX
        for (word in words) {
            canvas.drawText(word, x, baseline, paint)
            x += paint.measureText(word) + gap
        }
    }
}
