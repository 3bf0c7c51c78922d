/*
 * Pairs a chapter's numeric id with its title as one value.
 */
package app.feedback.data

data class ChapterPreItem(
  val chapterId: Int,
  val chapterTitle: String
)
