/*
 * Converts a network PreferenceModel into a PreferenceListEntry by turning each label into a group
 * entry and each of that label's items into an item entry, keeping the source order.
 */
package com.elritix.data.preference

import com.elritix.data.preference.network.model.PreferenceModel
import entity.PreferenceGroupEntry
import entity.PreferenceItemEntry
import entity.PreferenceListEntry

object PreferenceListMapper : (PreferenceModel) -> PreferenceListEntry {
    override fun invoke(model: PreferenceModel): PreferenceListEntry = PreferenceListEntry(
        model.labels.map {
            // The arguments are positional: the mapped items come first, then the label's name.
            PreferenceGroupEntry(
                it.items.map { item ->
                    PreferenceItemEntry(item.id, item.name, item.description, item.image, item.selected)
                },
                it.name
            )
        }
    )
}
