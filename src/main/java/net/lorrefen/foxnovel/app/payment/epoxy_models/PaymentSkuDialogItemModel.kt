/*
 * An Epoxy model that builds a PaymentSkuDialogItem in code and gives it the product, its own
 * position and the selected position. The view compares the two positions to draw the selection.
 * Both positions take part in equality, so changing the selection rebinds every cell whose
 * selected position changed.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import net.lorrefen.foxnovel.app.payment.SkuWrapper

/** The payment dialog's product cell (a PaymentSkuDialogItem) with its place and the selected place. */
class PaymentSkuDialogItemModel : EpoxyModel<PaymentSkuDialogItem>() {
    /**
     * The product must be set before bind, equals or hashCode, because an unset lateinit throws.
     */
    private lateinit var product: SkuWrapper
    /**
     * Both positions start at the view's DEFAULT_VALUE until they are set.
     */
    private var itemPosition = PaymentSkuDialogItem.DEFAULT_VALUE
    private var selectedPosition = PaymentSkuDialogItem.DEFAULT_VALUE
    private var clickListener: ((Int) -> Unit)? = null

    fun product(product: SkuWrapper) = apply { this.product = product }

    fun itemPosition(position: Int) = apply { itemPosition = position }

    fun selectedPosition(position: Int) = apply { selectedPosition = position }

    fun listener(listener: (Int) -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout(): Int = 0

    /** 0 lets Epoxy give this class its own view type, as the view is built in code. */
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup) = PaymentSkuDialogItem(parent.context)

    /**
     * The listener, product and both positions are set before bindProduct reads them.
     */
    override fun bind(view: PaymentSkuDialogItem) {
        super.bind(view)
        view.listener = clickListener
        view.product = product
        view.itemPosition = itemPosition
        view.selectedPosition = selectedPosition
        view.bindProduct()
    }

    /**
     * Only the listener is cleared, so a recycled view keeps stale data until its next bind.
     */
    override fun unbind(view: PaymentSkuDialogItem) {
        view.listener = null
    }

    /**
     * The listener is left out of equality, so a new listener alone doesn't rebind the cell.
     */
    override fun equals(other: Any?): Boolean =
        other is PaymentSkuDialogItemModel && super.equals(other) && product == other.product &&
            itemPosition == other.itemPosition && selectedPosition == other.selectedPosition

    override fun hashCode(): Int =
        ((super.hashCode() * 31 + product.hashCode()) * 31 + itemPosition) * 31 + selectedPosition
}
