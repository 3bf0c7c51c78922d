/*
 * Models the loading row of the home recommendation list. buildView wraps an inflated loading
 * layout in a LoadingItem container, and bind sets the container's background. The background is
 * 0, which is transparent, when bit 0 of assignedFlags is set, and white otherwise. equals and
 * hashCode depend on the base class only, so two loading models with the same id diff as equal.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import databinding.ItemHomeRecommendStateLoadingBinding
import java.util.BitSet
import net.lorrefen.foxnovel.R

class LoadingItemModel : EpoxyModel<LoadingItem>(), GeneratedModel<LoadingItem> {
    // Bit 0 marks the color as set; the color itself is always 0.
    @JvmField
    val assignedFlags = BitSet(1)

    /**
     * Only validates that the model stayed unchanged during bind; this row has no post-bind step.
     */
    override fun handlePostBind(`object`: LoadingItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.", position)
    }

    /**
     * Performs no required-value checks after adding, since nothing here is required.
     */
    override fun addTo(epoxyController: EpoxyController) {
        super.addTo(epoxyController)
        addWithDebugValidation(epoxyController)
    }

    override fun handlePreBind(holder_: EpoxyViewHolder, `object`: LoadingItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position)
    }

    /**
     * Inflating with item as parent but without attaching gives the layout item's layout params;
     * addView then attaches it. The container fills the parent's width and takes its height from
     * its content.
     */
    override fun buildView(parent: ViewGroup): View {
        val context: Context = parent.context
        val item = LoadingItem(context, null, 0)
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.item_home_recommend_state_loading, item, false)
        item.addView(view)
        ItemHomeRecommendStateLoadingBinding.bind(view)
        item.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return item
    }

    fun setId(s: String): LoadingItemModel {
        super.id(s)
        return this
    }

    // The builder names the home controller chains call.
    fun id(id: String): LoadingItemModel = setId(id)

    /**
     * This is a chaining alias that forwards to setSpanSizeOverride.
     */
    fun setSpanSize(callback: EpoxyModel.SpanSizeOverrideCallback?): LoadingItemModel = setSpanSizeOverride(callback)

    fun setSpanSizeOverride(overrideCallback: EpoxyModel.SpanSizeOverrideCallback?): LoadingItemModel {
        super.spanSizeOverride(overrideCallback)
        return this
    }

    override fun show(): EpoxyModel<LoadingItem> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<LoadingItem> {
        super.show(show)
        return this
    }

    override fun hide(): EpoxyModel<LoadingItem> {
        super.hide()
        return this
    }

    /**
     * Layout resources are refused, because the view is built in code.
     */
    override fun layout(layoutRes: Int): EpoxyModel<LoadingItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        `object`: LoadingItem,
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
            visibleWidth, `object`)
    }

    /**
     * Passes the state on unchanged; the view itself gets no notice.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, `object`: LoadingItem) {
        super.onVisibilityStateChanged(visibilityState, `object`)
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Always prints 0 for the color, which matches the only non-white value bind can set.
     */
    override fun toString(): String {
        return """LoadingItemModel_{color_Int=0}${super.toString()}"""
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LoadingItemModel) {
            return false
        }
        return super.equals(other)
    }

    /**
     * The multiplier keeps this hash in step with equals, which checks only base fields.
     */
    override fun hashCode(): Int {
        return super.hashCode() * 28629151
    }

    /**
     * A full bind picks one of the two backgrounds from bit 0 alone.
     */
    override fun bind(`object`: LoadingItem) {
        if (assignedFlags.get(0)) {
            `object`.setBackgroundColor(0)
        } else {
            `object`.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * With a previous model of another type, the background is set as in a full bind.
     */
    override fun bind(`object`: LoadingItem, previousModel: EpoxyModel<*>) {
        if (previousModel !is LoadingItemModel) {
            if (assignedFlags.get(0)) {
                `object`.setBackgroundColor(0)
            } else {
                `object`.setBackgroundColor(Color.WHITE)
            }
            return
        }
        val that: LoadingItemModel = previousModel

        // The only case handled here is bit 0 cleared since the previous model, which changes the
        // background back to white. When both models have the same bit value, the view already
        // shows the right color and nothing is written.
        if (!assignedFlags.get(0) && that.assignedFlags.get(0)) {
            `object`.setBackgroundColor(Color.WHITE)
        }
    }

    override fun unbind(`object`: LoadingItem) {
        super.unbind(`object`)
    }

    /**
     * Clearing bit 0 makes the next bind choose white.
     */
    override fun reset(): EpoxyModel<LoadingItem> {
        assignedFlags.clear()
        super.reset()
        return this
    }

    /**
     * Each id overload only forwards to the base class and returns this.
     */
    override fun id(key1: Long): EpoxyModel<LoadingItem> {
        super.id(key1)
        return this
    }

    override fun id(vararg ids: Number?): EpoxyModel<LoadingItem> {
        super.id(*ids)
        return this
    }

    override fun id(key1: Long, key2: Long): EpoxyModel<LoadingItem> {
        super.id(key1, key2)
        return this
    }

    override fun id(key1: CharSequence?): EpoxyModel<LoadingItem> {
        super.id(key1)
        return this
    }

    override fun id(key1: CharSequence?, vararg other: CharSequence?): EpoxyModel<LoadingItem> {
        super.id(key1, *other)
        return this
    }

    override fun id(key1: CharSequence?, key2: Long): EpoxyModel<LoadingItem> {
        super.id(key1, key2)
        return this
    }

    override fun spanSizeOverride(overrideCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<LoadingItem> {
        super.spanSizeOverride(overrideCallback)
        return this
    }

    /**
     * The loading row always spans the full grid width.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }
}
