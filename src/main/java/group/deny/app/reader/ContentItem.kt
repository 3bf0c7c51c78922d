/*
 * Holds one reader page's chapter, position, direction and optional unlock data.
 */
package group.deny.app.reader

data class ContentItem(
  val chapterId: Int,
  val position: Int,
  val direction: Int,
  val autoFlip: Boolean,
  val chapterItem: ChapterItem,
  val unlockItem: UnlockItem?
)
