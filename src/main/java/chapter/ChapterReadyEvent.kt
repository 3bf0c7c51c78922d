package chapter

import mb.ChapterContent

/**
 * A chapter that is ready to show: [content] (null when there is none), what the page view does
 * with it ([action] 0 shows it, 1 refreshes it, -1 sets it), the [elapsed] time of the load and
 * whether the change is [silent].
 */
data class ChapterReadyEvent(
    val content: ChapterContent?,
    val action: Int,
    val elapsed: Long,
    val silent: Boolean
)
