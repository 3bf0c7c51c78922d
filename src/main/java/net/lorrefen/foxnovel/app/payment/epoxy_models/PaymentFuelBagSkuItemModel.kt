/*
 * An Epoxy model that builds a PaymentFuelBagSkuItem in code and passes it the product and
 * purchase click listener on each bind. Its equality and hash use only the product, so Epoxy
 * rebinds the button when the product changes.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import net.lorrefen.foxnovel.app.payment.SkuWrapper

/** The payment dialog's purchase button (a PaymentFuelBagSkuItem) for the selected product. */
class PaymentFuelBagSkuItemModel : EpoxyModel<PaymentFuelBagSkuItem>() {
    /**
     * The product must be set before bind, equals or hashCode, because reading an unset lateinit
     * throws.
     */
    private lateinit var product: SkuWrapper
    private var clickListener: View.OnClickListener? = null

    fun defaultId() = apply { id("paymentSkuItemFooter") }

    fun product(product: SkuWrapper) = apply { this.product = product }

    fun onClickBtnPurchase(listener: View.OnClickListener) = apply { clickListener = listener }

    override fun getDefaultLayout(): Int = 0

    /** 0 lets Epoxy give this class its own view type, as the view is built in code. */
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup) = PaymentFuelBagSkuItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: PaymentFuelBagSkuItem) {
        super.bind(view)
        // The listener and product are set before bindProduct, which draws from them.
        view.listener = clickListener
        view.product = product
        view.bindProduct()
    }

    override fun unbind(view: PaymentFuelBagSkuItem) {
        // Clearing the listener on unbind stops a recycled view from firing this model's click.
        view.listener = null
    }

    /**
     * The listener is left out, so a new listener on an equal product doesn't trigger a rebind.
     */
    override fun equals(other: Any?): Boolean =
        other is PaymentFuelBagSkuItemModel && super.equals(other) && product == other.product

    override fun hashCode(): Int = super.hashCode() * 31 + product.hashCode()
}
