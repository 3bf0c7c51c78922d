package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel

/** The payment page's row of channel items, scrolled sideways in a PaymentCarouselNoSnap. */
class PaymentChannelListItem : EpoxyModel<PaymentCarouselNoSnap>() {
    private var itemModels: List<EpoxyModel<*>> = emptyList()
    private var decoration: RecyclerView.ItemDecoration? = null
    private var paddingDp = Int.MIN_VALUE

    fun withPaymentChannelListId() = apply { id("paymentChannelListItem") }

    /** The row sits flush with the page: no carousel padding (the decoration spaces the items). */
    fun configureLayout() = apply { paddingDp = 0 }

    fun withSpanSizeOverride(callback: SpanSizeOverrideCallback) = apply { spanSizeOverride(callback) }

    fun spacingDecor(decoration: RecyclerView.ItemDecoration) = apply { this.decoration = decoration }

    fun models(models: List<EpoxyModel<*>>) = apply { itemModels = models }

    /** The same setters under the names the reader's payment dialog uses. */
    fun defaultId() = withPaymentChannelListId()

    fun applyDefaults() = configureLayout()

    fun items(models: List<EpoxyModel<*>>) = models(models)

    fun callback(decoration: RecyclerView.ItemDecoration) = spacingDecor(decoration)

    override fun getDefaultLayout(): Int = 0

    /** 0 lets Epoxy give this class its own view type, as the view is built in code. */
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup) = PaymentCarouselNoSnap(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: PaymentCarouselNoSnap) {
        super.bind(view)
        if (paddingDp != Int.MIN_VALUE) view.setPaddingDp(paddingDp)
        if (view.itemDecoration !== decoration) {
            view.itemDecoration?.let { view.removeItemDecoration(it) }
            decoration?.let { view.addItemDecoration(it) }
            view.itemDecoration = decoration
        }
        view.setModels(itemModels)
    }

    override fun unbind(view: PaymentCarouselNoSnap) {
        view.clear()
    }

    override fun equals(other: Any?): Boolean =
        other is PaymentChannelListItem && super.equals(other) && itemModels == other.itemModels && paddingDp == other.paddingDp

    override fun hashCode(): Int = (super.hashCode() * 31 + itemModels.hashCode()) * 31 + paddingDp
}
