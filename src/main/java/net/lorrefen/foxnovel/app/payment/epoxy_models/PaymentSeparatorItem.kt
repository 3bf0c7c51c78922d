package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel

/**
 * The reader payment dialog's row of product cells, scrolled sideways in a PaymentCarouselNoSnap.
 * While the selection is still the first (default) one, the row scrolls to the selected cell.
 */
class PaymentSeparatorItem : EpoxyModel<PaymentCarouselNoSnap>() {
    private var skuModels: List<EpoxyModel<*>> = emptyList()
    private var firstSelect = false
    private var selectedPosition = 0

    fun defaultId() = apply { id("paymentSeparatorItem") }

    fun firstSelect(firstSelect: Boolean) = apply { this.firstSelect = firstSelect }

    fun selectedPosition(position: Int) = apply { selectedPosition = position }

    fun skuModels(models: List<EpoxyModel<*>>) = apply { skuModels = models }

    override fun getDefaultLayout(): Int = 0

    /** 0 lets Epoxy give this class its own view type, as the view is built in code. */
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup) = PaymentCarouselNoSnap(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: PaymentCarouselNoSnap) {
        super.bind(view)
        view.setModels(skuModels)
        if (firstSelect && selectedPosition in skuModels.indices) view.scrollToPosition(selectedPosition)
    }

    override fun unbind(view: PaymentCarouselNoSnap) {
        view.clear()
    }

    override fun equals(other: Any?): Boolean =
        other is PaymentSeparatorItem && super.equals(other) && skuModels == other.skuModels &&
            firstSelect == other.firstSelect && selectedPosition == other.selectedPosition

    override fun hashCode(): Int =
        ((super.hashCode() * 31 + skuModels.hashCode()) * 31 + firstSelect.hashCode()) * 31 + selectedPosition
}
