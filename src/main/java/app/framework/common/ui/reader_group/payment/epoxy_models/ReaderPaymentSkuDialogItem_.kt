/*
 * Fills one coin package row's fields in chained calls: each setter stores its value on the
 * superclass and returns this builder through apply.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import net.lorrefen.foxnovel.app.payment.SkuWrapper

/** The coin package row's builder, as the payment page's controller fills it. */
class ReaderPaymentSkuDialogItem_ : ReaderPaymentSkuDialogItem() {
    /**
     * Narrows the return type so a chain that starts with id keeps these setters.
     */
    override fun id(key: CharSequence?): ReaderPaymentSkuDialogItem_ = apply { super.id(key) }

    fun themeName(themeName: String) = apply { this.themeName = themeName }

    fun position(position: Int) = apply { this.position = position }

    fun selectedPosition(selected: Int) = apply { selectedPosition = selected }

    fun sku(sku: SkuWrapper) = apply { this.sku = sku }

    fun clickListener(listener: (SkuWrapper) -> Unit) = apply { skuClickListener = listener }
}
