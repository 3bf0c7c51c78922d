package entity

/** The reader's preferred categories. */
data class ReadingPreferencesEntry(val prefers: List<ReadingPreferEntry>)
