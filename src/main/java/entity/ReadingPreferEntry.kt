package entity

/** A category a reader may prefer, and whether it is chosen. */
data class ReadingPreferEntry(val id: Int, val name: String, val selected: Boolean)
