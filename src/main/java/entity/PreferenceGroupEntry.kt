package entity

/** A labelled group of reading preferences. */
data class PreferenceGroupEntry(val items: List<PreferenceItemEntry>, val name: String)
