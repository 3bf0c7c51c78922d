/*
 * An Epoxy model that builds a PaymentSkuItem in code and, on each bind, hands it the product, a
 * click listener that receives the tapped SkuWrapper, and a listener for when the item's limit
 * finishes. Equality and hash cover the product and position, which is what makes Epoxy rebind a
 * cell.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import net.lorrefen.foxnovel.app.payment.SkuWrapper

/** A product cell of the payment page's grid (a PaymentSkuItem) with its place in the list. */
class PaymentGridItem : EpoxyModel<PaymentSkuItem>() {
    /**
     * The wrapper must be set before bind, equals or hashCode; the setter is private, so
     * skuWrapper() is the only way in.
     */
    lateinit var skuWrapper: SkuWrapper
        private set

    /**
     * The position defaults to 0 and takes part in equality, so moving a product to another place
     * rebinds its cell.
     */
    var position: Int = 0
        private set

    private var clickListener: ((SkuWrapper) -> Unit)? = null
    private var limitFinishListener: (() -> Unit)? = null

    fun setStringId(id: String) = apply { id(id) }

    fun skuWrapper(skuWrapper: SkuWrapper) = apply { this.skuWrapper = skuWrapper }

    fun position(position: Int) = apply { this.position = position }

    fun listener(listener: (SkuWrapper) -> Unit) = apply { clickListener = listener }

    fun onLimitFinish(listener: () -> Unit) = apply { limitFinishListener = listener }

    fun withSpanSizeOverride(callback: SpanSizeOverrideCallback) = apply { spanSizeOverride(callback) }

    override fun getDefaultLayout(): Int = 0

    /** 0 lets Epoxy give this class its own view type, as the view is built in code. */
    override fun getViewType(): Int = 0

    /**
     * No layout params are set here, so the parent RecyclerView supplies the defaults.
     */
    override fun buildView(parent: ViewGroup) = PaymentSkuItem(parent.context)

    override fun bind(view: PaymentSkuItem) {
        super.bind(view)
        // Both listeners and the product go onto the view before bindProduct runs.
        view.listener = clickListener
        view.limitFinishListener = limitFinishListener
        view.product = skuWrapper
        view.bindProduct()
    }

    /**
     * Both listeners are cleared so that a recycled cell can't call back into this model.
     */
    override fun unbind(view: PaymentSkuItem) {
        view.listener = null
        view.limitFinishListener = null
    }

    /**
     * The listeners are not compared, so changing only a listener doesn't cause a rebind.
     */
    override fun equals(other: Any?): Boolean =
        other is PaymentGridItem && super.equals(other) && skuWrapper == other.skuWrapper && position == other.position

    override fun hashCode(): Int = (super.hashCode() * 31 + skuWrapper.hashCode()) * 31 + position
}
