package dc

/**
 * The reader's state of one book that the reader screen opens with, under the names its callers
 * read: b the chapter last read (0 when none), c the position in that chapter, h whether chapters
 * unlock by themselves, m the chapter to open when none was read.
 */
data class BookExtra(val b: Int = 0, val c: Int = 0, val h: Boolean = false, val m: Int = 0)
