package entity

/** All groups of reading preferences, in the server's order. */
data class PreferenceListEntry(val groups: List<PreferenceGroupEntry>)
