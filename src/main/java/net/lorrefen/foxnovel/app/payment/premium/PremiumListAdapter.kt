/*
 * Renders the premium history as one flat list that mixes two row kinds: DateItem headers (view
 * type 1) with a day label, and PremiumItem rows (view type 2) with one premium record each. A
 * record row shows its type, an optional tappable book name that opens the record's action, an
 * expiry line and a coin amount. The row is coloured as active or greyed out from the record's
 * remain and status. The items and their order come from the fragment, which also inserts the
 * headers.
 */
package net.lorrefen.foxnovel.app.payment.premium

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import decoration.ColorClickableSpan
import app.ui.decoration.TextLayoutHolder
import deeplink.DeepLinkHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.lorrefen.foxnovel.R

class PremiumListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {

    /**
     * Each item's type picks its layout here, and convert casts by the same numbers, so a 2 must
     * always be a PremiumItem and a 1 a DateItem.
     */
    init {
        addItemType(1, R.layout.item_premium_date)
        addItemType(2, R.layout.item_premium)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            2 -> {
                item as PremiumItem
                helper.setText(R.id.item_premium_title, item.premium.type)
                val premium = item.premium
                // The title is shown only when the type text is non-empty; otherwise it is removed
                // from the layout.
                helper.setGone(R.id.item_premium_title, premium.type.isNotEmpty())
                val bookName = premium.bookName
                val status = premium.status
                val remain = premium.remain
                // With no book name the link view is left as it is and hidden below; with one, the
                // whole name becomes a single clickable span.
                if (bookName.isNotEmpty()) {
                    val bookLinkStr: TextView = helper.getView(R.id.item_book_link)
                    val spannableString = SpannableString(bookName)
                    val color = Color.parseColor("#FF5F5F5F")
                    // The highlight colour is blue only for an active record (remain above 0 and
                    // status 1); otherwise it is grey. For example, remain 3 with status 0 gets
                    // grey.
                    val colorHl = if (remain > 0 && status == 1) Color.parseColor("#FF538AE8") else Color.parseColor("#B3B3B3")
                    spannableString.setSpan(BookLinkSpan(item, color, colorHl), 0, bookName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    bookLinkStr.text = spannableString
                    val textLayoutHolder = TextLayoutHolder(bookLinkStr)
                    // Every touch goes to TextLayoutHolder so the span can react to taps, and its
                    // result is returned as the consumed flag.
                    bookLinkStr.setOnTouchListener { _, motionEvent ->
                        textLayoutHolder.onTouch(motionEvent)
                    }
                }
                helper.setGone(R.id.item_book_link, bookName.isNotEmpty())
                val expireTime = premium.endTime
                // endTime is in seconds while Date expects milliseconds, hence the factor 1000;
                // the result is formatted as day, full English month name and year.
                val msecs = expireTime * 1000L
                val sdf = SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH)
                val expireTimeStr = sdf.format(Date(msecs)).trim()
                helper.setText(R.id.item_premium_period, "Expire on $expireTimeStr")
                val coins = premium.coin
                val gemIcon = R.drawable.ic_gems
                val gemIconExpired = R.drawable.ic_gems_expired
                // Three cases. Remain above 0 with status 1 is active: red coin amount, dark title
                // and normal icon. Remain above 0 with any other status, and remain 0 or below,
                // both get grey text and the expired icons. The icon is a voucher when there is no
                // book name and a gem otherwise.
                if (remain > 0) {
                    if (status == 1) {
                        helper.setText(R.id.item_premium_unit, "+${coins}")
                        helper.getView<TextView>(R.id.item_premium_unit).setTextColor(Color.parseColor("#F55757"))
                        helper.setTextColor(R.id.item_premium_title, Color.parseColor("#1B1B1B"))
                                .setTextColor(R.id.item_premium_period, Color.parseColor("#888888"))
                                .setImageResource(R.id.premium_icon, if (bookName.isEmpty()) R.drawable.ic_voucher else gemIcon)
                    } else {
                        helper.setText(R.id.item_premium_unit, "+${coins}")
                        helper.getView<TextView>(R.id.item_premium_unit).setTextColor(Color.parseColor("#B3B3B3"))
                        helper.setTextColor(R.id.item_premium_title, Color.parseColor("#B3B3B3"))
                                .setTextColor(R.id.item_premium_period, Color.parseColor("#B3B3B3"))
                                .setImageResource(R.id.premium_icon, if (bookName.isEmpty()) R.drawable.ic_voucher_expired else gemIconExpired)
                    }
                } else {
                    helper.setText(R.id.item_premium_unit, "+${coins}")
                    helper.getView<TextView>(R.id.item_premium_unit).setTextColor(Color.parseColor("#B3B3B3"))
                    helper.setTextColor(R.id.item_premium_title, Color.parseColor("#B3B3B3"))
                            .setTextColor(R.id.item_premium_period, Color.parseColor("#B3B3B3"))
                            .setImageResource(R.id.premium_icon, if (bookName.isEmpty()) R.drawable.ic_voucher_expired else gemIconExpired)
                }
            }
            1 -> {
                helper.setText(R.id.premium_date, (item as DateItem).date)
            }
        }
    }

    /**
     * Clickable span over the book name. Its two colours go to ColorClickableSpan, and a tap
     * passes the record's action string to a new DeepLinkHandler with the adapter's context.
     */
    inner class BookLinkSpan(private val entity: MultiItemEntity, normalTextColor: Int, normalHLTextColor: Int) : ColorClickableSpan(normalTextColor, normalHLTextColor) {

        override fun onClick(widget: View) {
            val dh = DeepLinkHandler()
            // The cast holds because spans are only created while binding PremiumItem rows.
            dh.handle(mContext, (entity as PremiumItem).premium.action)
        }
    }
}
