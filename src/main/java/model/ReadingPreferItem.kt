package model

/** A category on the reading preferences list; [state] 1 is chosen. */
data class ReadingPreferItem(val name: String, val state: Int)
