package dc

/**
 * The reader's state of one book that the reader screen opens with: lastChapterId the chapter last
 * read (0 when none), position the position in that chapter, autoUnlock whether chapters unlock by
 * themselves, firstChapterId the chapter to open when none was read.
 */
data class BookExtra(val lastChapterId: Int = 0, val position: Int = 0, val autoUnlock: Boolean = false, val firstChapterId: Int = 0)
