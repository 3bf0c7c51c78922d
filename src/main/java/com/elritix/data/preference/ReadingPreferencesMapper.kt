/*
 * Converts a network ReadingPrefersModel into a ReadingPreferencesEntry by mapping each prefer, in
 * order, to an entry holding its id, name and selected flag.
 */
package com.elritix.data.preference

import com.elritix.data.preference.network.model.ReadingPrefersModel
import entity.ReadingPreferEntry
import entity.ReadingPreferencesEntry

object ReadingPreferencesMapper : (ReadingPrefersModel) -> ReadingPreferencesEntry {
    override fun invoke(model: ReadingPrefersModel): ReadingPreferencesEntry =
        ReadingPreferencesEntry(model.prefers.map { ReadingPreferEntry(it.id, it.name, it.selected) })
}
