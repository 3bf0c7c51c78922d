package reader

/**
 * A cover has no previous chapter and no detail, so both are null.
 */
data class ChapterCover(
    val bookId: String,
    val chapterId: Int,
    val nextChapterId: Int?
) :
    ChapterBase(chapterId, null, nextChapterId, null)
