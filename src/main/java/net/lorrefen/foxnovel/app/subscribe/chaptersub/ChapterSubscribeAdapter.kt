/*
 * Binds each ChapterRecordItem to an item_chapter_record row: chapter name, formatted time, cost
 * text and arrow visibility.
 */
package net.lorrefen.foxnovel.app.subscribe.chaptersub

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import group.deny.app.util.AppUtils
import model.ChapterRecordItem
import net.lorrefen.foxnovel.R

class ChapterSubscribeAdapter :
        BaseQuickAdapter<ChapterRecordItem, BaseViewHolder>(
                R.layout.item_chapter_record,
                mutableListOf()
        ) {
    override fun convert(holder: BaseViewHolder, item: ChapterRecordItem) {
        val coin = item.coinCost
        val voucher = item.voucherCost
        // Coin 0 with voucher 5 uses the voucher-only string with 5, and coin 3 with voucher 0 the
        // coin-only string with 3; anything else, including both zero or both nonzero, uses the
        // combined string with coin then voucher.
        val cost = when {
            coin == 0 && voucher != 0 -> mContext.getString(R.string.my_unlocked_record_cost_voucher)
                    .format(voucher)
            coin != 0 && voucher == 0 -> mContext.getString(R.string.my_unlocked_record_cost_coin)
                    .format(coin)
            else -> mContext.getString(R.string.my_unlocked_record_cost)
                    .format(coin, voucher)
        }

        // The timestamp is multiplied by 1000, so it is read as seconds and formatted as
        // milliseconds; the arrow is hidden when hideArrow is true.
        holder.setText(R.id.item_chapter_record_title, item.chapterName)
                .setText(R.id.item_subscribe_unlocked_chapter_time, AppUtils.formatDateTime(item.timestamp * 1000L))
                .setText(R.id.item_chapter_record_count, cost)
                .setGone(R.id.arrow,item.hideArrow)
    }
}
