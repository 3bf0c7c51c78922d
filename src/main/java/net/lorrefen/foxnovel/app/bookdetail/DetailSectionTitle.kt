/*
 * A titled MultiItemEntity row that always reports item type 6.
 */
package net.lorrefen.foxnovel.app.bookdetail

import com.chad.library.adapter.base.entity.MultiItemEntity

class DetailSectionTitle(val title: String) : MultiItemEntity {
    override fun getItemType(): Int {
        return 6
    }
}
