/*
 * Epoxy view for a single fuel bag SKU that shows a confirm-and-pay button with the price. After
 * the product prop is set, it works out the price text and makes the whole row clickable through
 * ViewClickDispatcher.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.StartPurchaseBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher
import net.lorrefen.foxnovel.app.payment.SkuWrapper

class PaymentFuelBagSkuItem @JvmOverloads constructor(context: Context) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.item_fuel_bag_sku, this, false)
            .also { addView(it) }
            .let {
                StartPurchaseBinding.bind(it)
            }
    }

    var listener: View.OnClickListener? = null

    @ModelProp
    lateinit var product: SkuWrapper

    @AfterPropsSet
    fun bindProduct() {
        val skuDetails = product.product
        val sku = product.sku
        // The fallback price divides product.price by 100 before formatting it with the currency
        // code, for example 499 becomes 4.99.
        var price = AppUtils.formatPriceWithCode(
            skuDetails.price / 100f,
            skuDetails.currency
        )
        // A non-null sku.price replaces the formatted fallback, and when sku or its price is null,
        // the value from product.price is used.
        binding.purchaseButton.text = context.getString(
            R.string.pay_dia_confirm_and_pay,
            sku?.price?.also { price = it } ?: price
        )
        // The dispatcher gets this view and the code 17.
        binding.rootView.setOnClickListener(ViewClickDispatcher(this, 17))
    }

    private companion object {
        const val ZERO = 0
    }
}
