/*
 * Binds the item list header: a fixed title and, when upToValue is positive, a description
 * formatted from that value.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.UpDescViewBinding
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass
abstract class PaymentSkuListTitleItem : ViewBindingEpoxyModelWithHolder<UpDescViewBinding>() {

    @EpoxyAttribute
    @JvmField
    var upToValue: Int = 0

    override fun UpDescViewBinding.bind() {
        // Any value of 0 or less hides descText entirely, leaving only the title visible.
        if (upToValue > 0) {
            descText.visibility = View.VISIBLE
            val desc = root.resources.getString(R.string.payment_sku_list_up_to, upToValue)
            descText.text = desc
        } else {
            descText.visibility = View.GONE
        }
        titleText.text = root.resources.getString(R.string.payment_sku_list_top_up)
    }
}
