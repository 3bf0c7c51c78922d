/*
 * Binds each PaymentLog to an item_payment_log row. The coin count and bonus remark are filled
 * through localized format strings, the paid amount gets a currency prefix, and the time is
 * formatted as a date. Views whose count is zero are hidden.
 */
package net.lorrefen.foxnovel.app.payment.log

import android.text.TextUtils
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import group.deny.app.util.AppUtils
import java.util.Locale
import model.PaymentLog
import net.lorrefen.foxnovel.R

class PaymentOrderAdapter() :
    BaseQuickAdapter<PaymentLog, BaseViewHolder>(R.layout.item_payment_log, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: PaymentLog) {
        val context = helper.itemView.context
        // Bonus is turned into text only to test it: a bonus of 0 gives "0", hasBonus is false,
        // and the remark is set to an empty string.
        val bonus = item.bonus.toString()
        val hasBonus = !TextUtils.isEmpty(bonus) && bonus.toInt() != 0
        helper.setText(
            R.id.item_payment_coin,
            WelvaNoUtils.format(
                arrayOf<Any>(item.coins),
                1,
                context.getString(R.string.payment_coin),
                "format(...)"
            )
        )

        helper.setText(
            R.id.item_payment_remark,
            if (hasBonus) {
                WelvaNoUtils.format(
                    arrayOf<Any>(item.bonus),
                    1,
                    context.getString(R.string.payment_remark),
                    "format(...)"
                )
            } else {
                ""
            }
        )

        // USD and CNY get a symbol prefix, so amount 4.99 in USD shows "US$4.99". Any other code
        // is written before the amount, as "EUR 4.99".
        helper.setText(
            R.id.item_payment_cny,
            when (item.currency) {
                "USD" -> String.format(Locale.getDefault(), "US$%s", item.amount)
                "CNY" -> String.format(Locale.getDefault(), "CN¥%s", item.amount)
                else -> String.format(Locale.getDefault(), "%s %s", item.currency, item.amount)

            }
        )

        // Scales time by 1000 in Long arithmetic before handing it to the date formatter.
        helper.setText(
            R.id.item_payment_time, AppUtils.formatDateTime(item.time * 1000L)
        )

        // setGone shows the view only when the flag is true. Coins of 0 hide the coin line, and a
        // bonus of 0 removes the remark line instead of leaving it blank.
        helper.setGone(R.id.item_payment_coin, item.coins != 0)
        helper.setGone(R.id.item_payment_remark, item.bonus != 0)
    }

}
