package model

import format.TextFormatter

/** One page of a laid-out chapter. */
sealed class Page

/** A page without text, such as the cover page before a chapter. */
class EmptyPage : Page()

/**
 * A page of text lines. [charOffset] is the offset of its first character in the chapter text and
 * [bottom] the free height left below its last line.
 */
class TextPage(
    val index: Int = 0,
    val lines: List<TextLine> = emptyList(),
    val charOffset: Int = 0,
    val height: Float = 0f,
    val bottom: Float = 0f
) : Page()

/**
 * One line: the text from [start] to [end], drawn from the top [y]; [x] is where its text ends.
 * [lineIndex] is the paragraph index; the paragraph's last line [hasMarker] for its comments.
 * [segments] are its words.
 */
class TextLine(
    val lineIndex: Int,
    val start: Int,
    val end: Int,
    val x: Float,
    val y: Float,
    val hasMarker: Boolean,
    val isFirst: Boolean,
    val width: Float,
    val segments: List<TextFormatter.Word> = emptyList()
)
