/*
 * A titled MultiItemEntity row that always reports item type 4.
 */
package net.lorrefen.foxnovel.app.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity

class DetailSectionHeader(val title: String) : MultiItemEntity {
    override fun getItemType(): Int {
        return 4
    }
}
