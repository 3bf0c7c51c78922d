/*
 * Maps the two-level new-genre model into the domain NewGenreList. Each group keeps its name, and
 * each of its items keeps id, name, cover and bookCount.
 */
package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import domain.NewGenreGroup
import domain.NewGenreItem
import domain.NewGenreList

private object NewGenreListMapper : (NewGenreListModel) -> NewGenreList {
    override fun invoke(it: NewGenreListModel): NewGenreList {
        // Both levels keep their order, and an empty group list gives an empty NewGenreList.
        return NewGenreList(
            groups = it.groups.map { group ->
                NewGenreGroup(
                    name = group.name,
                    items = group.items.map { item ->
                        NewGenreItem(
                            id = item.id,
                            name = item.name,
                            cover = item.cover,
                            bookCount = item.bookCount
                        )
                    }
                )
            }
        )
    }
}
