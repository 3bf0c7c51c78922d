package pageevent

/**
 * A chapter that the reader asked for ([direction]: 0 the current one, otherwise a neighbour to
 * preload), to be shown at [position]; [isLast] marks the last request of a series. [payload]
 * carries what is known of the chapter.
 */
data class ChapterLoadEvent(
    val chapterId: Int,
    val position: Int,
    val direction: Int,
    val isLast: Boolean,
    val payload: ChapterPayload?
)

/** What a chapter load event carries about its chapter. */
interface ChapterPayload

/** A chapter and the ids of its neighbours, while its content is still loading. */
data class ChapterRange(val chapterId: Int, val prevId: Int?, val nextId: Int?) : ChapterPayload
