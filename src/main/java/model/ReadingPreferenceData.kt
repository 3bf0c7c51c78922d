package model

/** The reading preference screen's content: titled groups of preferences. */
data class ReadingPreferenceData(val groups: List<Group>) {
    data class Group(val title: String, val items: List<PreferenceItem2>)
}
