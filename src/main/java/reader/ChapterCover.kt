/*
 * Chapter state giving ChapterBase only its id and next link, no previous chapter or content.
 */
package reader

data class ChapterCover(
    val chapterId: Int,
    val bookId: String,
    val nextChapterId: Int?
) :
    ChapterBase(chapterId, null, nextChapterId, null)
