package net.lorrefen.foxnovel.app.library

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import model.ShelfQuickItem
import net.lorrefen.foxnovel.R

class ShelfQuickAdapter :
    BaseQuickAdapter<ShelfQuickItem, BaseViewHolder>(R.layout.shelf_quick_item, ArrayList()) {

    /**
     * Each item is one quick shelf entry.
     */
    override fun convert(helper: BaseViewHolder, item: ShelfQuickItem) {
        val result = item as ShelfQuickItem
        helper.setText(R.id.text, result.title)
        val imageView = helper.getView<ImageView>(R.id.image)

        // No placeholder or error drawable is set, so the view keeps whatever it showed until the
        // load finishes.
        com.bumptech.glide.Glide.with(mContext)
            .load(result.image)
            .into(imageView)
    }

    /** Unticks every item and redraws the list (leaving the quick shelf's edit mode). */
    fun notifyReset() {
        data.forEach { it.selected = false }
        notifyDataSetChanged()
    }
}
