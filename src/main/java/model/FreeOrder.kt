package model

/**
 * The free order drawer's content: the timed chapters, the event banner and the recommend block.
 */
data class FreeOrder(
    val chapters: List<FreeOrderChapter>,
    val eventInfo: FreeOrderEventInfo,
    val recommendBooks: RecommendBooks
)
