package model

import entity.PreferenceListEntry

/** The reading preference screen's content: titled groups of preferences. */
data class ReadingPreferenceData(val groups: List<Group>) {
    data class Group(val title: String, val items: List<ReadingPreference>)

    companion object {
        /** The type the list is requested with (PreferenceListCallable asks for type 2); picked items are saved under it. */
        private const val LIST_TYPE = "2"

        /** The screen's form of the fetched list: a group's name is its title, a selected item has state 1. */
        fun from(entry: PreferenceListEntry) = ReadingPreferenceData(entry.groups.map { group ->
            Group(group.name, group.items.map { ReadingPreference(it.id, it.name, LIST_TYPE, if (it.selected) 1 else 0) })
        })
    }
}
