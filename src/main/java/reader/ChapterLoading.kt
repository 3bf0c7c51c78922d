package reader

/**
 * Keeps the neighbouring ids for navigation but carries no chapter detail.
 */
data class ChapterLoading(
    val bookId: String,
    val chapterId: Int,
    val preChapterId: Int?,
    val nextChapterId: Int?
) : ChapterBase(chapterId, preChapterId, nextChapterId, null)
