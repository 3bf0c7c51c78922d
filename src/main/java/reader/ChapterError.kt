/*
 * Chapter state holding both neighbour ids and the book, with null content in ChapterBase.
 */
package reader

data class ChapterError(
    val chapterId: Int,
    val preChapterId: Int?,
    val bookId: String,
    val nextChapterId: Int?
) : ChapterBase(chapterId, preChapterId, nextChapterId, null)
