package dc

/** A page of book ids with the cursors before and after it. */
data class Listing(val bookIds: List<Int>, val cursorFrom: Int, val cursorTo: Int)
