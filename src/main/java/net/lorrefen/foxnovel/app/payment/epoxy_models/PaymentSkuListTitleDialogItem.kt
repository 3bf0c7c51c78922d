/*
 * Binds the header for the dialog's item list: a fixed title plus an optional description built
 * from upToValue. When topUpFirst is set, a second string is appended to that description.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.UpDescViewBinding
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass
abstract class PaymentSkuListTitleDialogItem : ViewBindingEpoxyModelWithHolder<UpDescViewBinding>() {

    @EpoxyAttribute
    @JvmField
    var upToValue: Int = 0

    @EpoxyAttribute
    @JvmField
    var topUpFirst = false

    override fun UpDescViewBinding.bind() {
        // A zero or negative upToValue hides the description, and topUpFirst then has no effect.
        if (upToValue > 0) {
            descText.visibility = View.VISIBLE
            var desc = root.resources.getString(R.string.payment_sku_list_up_to, upToValue)

            if (topUpFirst) {
                // This local shadows the topUpFirst attribute; the result is the two strings
                // joined by one space.
                val topUpFirst = root.resources.getString(R.string.payment_sku_list_top_up_first)
                desc = "$desc $topUpFirst"
            }

            descText.text = desc
        } else {
            descText.visibility = View.GONE
        }
        titleText.text = root.resources.getString(R.string.payment_sku_list_top_up)
    }
}
