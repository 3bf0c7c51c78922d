/*
 * Turns a ShelfQuickListModel into ShelfQuickItem values, one per item, in order, through
 * ShelfQuickMapper.toShelfQuick; empty input gives an empty list.
 */
package com.elritix.data.drawer

import com.elritix.data.drawer.network.model.ShelfQuickListModel
import model.ShelfQuickItem as ShelfQuick
import mapper.ShelfQuickMapper

object ShelfQuickListMapperB : (ShelfQuickListModel) -> List<ShelfQuick> {

    override fun invoke(listModel: ShelfQuickListModel): List<ShelfQuick> {
        return listModel.items.map {
            ShelfQuickMapper.toShelfQuick(it)
        }
    }

}
