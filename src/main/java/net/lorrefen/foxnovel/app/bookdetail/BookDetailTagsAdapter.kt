/*
 * Binds each tag string into the tags text view of a row, and starts with an empty list.
 */
package net.lorrefen.foxnovel.app.bookdetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import net.lorrefen.foxnovel.R

class BookDetailTagsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.book_detail_tags_item, listOf()) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tags, item)
    }
}
