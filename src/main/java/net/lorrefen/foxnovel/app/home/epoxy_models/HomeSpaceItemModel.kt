/*
 * Describes, for Epoxy, a full-width spacer row whose only setting is its top padding. The
 * paddingTop builder marks bit 0 of assignedAttributes and tells Epoxy the model changed. The full
 * bind applies that padding, or zero if it was never set. The diffing bind touches the view only
 * when the value or its assigned state differs from the previously bound model. The view is built
 * in code, so layout resources are refused, and the pre- and post-bind hooks run Epoxy's check
 * that the model was not altered after being added; the other overrides forward to EpoxyModel and
 * return this for chaining.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import java.util.BitSet

class HomeSpaceItemModel : EpoxyModel<HomeSpaceItem>(), GeneratedModel<HomeSpaceItem> {

    // Bit 0 records whether paddingTop has been assigned
    @JvmField
    val assignedAttributes = BitSet(1)

    /**
     * Both bind overloads read this only when bit 0 of assignedAttributes is set; otherwise the
     * view gets zero top padding whatever this holds.
     */
    @JvmField
    var paddingTop: Int = 0

    override fun handlePostBind(view: HomeSpaceItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // Lets the controller record the model's state, which the pre- and post-bind validation
        // later compares against.
        addWithDebugValidation(controller)
    }

    override fun handlePreBind(holder_: EpoxyViewHolder, view: HomeSpaceItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun buildView(parent: ViewGroup): View {
        // Width matches the parent and height wraps content, so the gap's height comes from the
        // top padding set in bind.
        return HomeSpaceItem(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    override fun bind(view: HomeSpaceItem) {
        // An unset value resets the padding to zero, so a recycled view never keeps the gap of a
        // model bound earlier.
        if (assignedAttributes.get(0)) {
            view.setPadding(0, this.paddingTop, 0, 0)
        } else {
            view.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Example: if the previous model had 16 and this one has 16, the view is left alone. If this
     * one has 24, the top padding becomes 24. If this one is unset after a previous set value, the
     * padding resets to zero; if both are unset, nothing happens. A previous model of another type
     * gets a full bind.
     */
    override fun bind(view: HomeSpaceItem, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is HomeSpaceItemModel) {
            bind(view)
        } else {
            val previousModel: HomeSpaceItemModel = previouslyBoundModel
            if (assignedAttributes.get(0)) {
                if (this.paddingTop != previousModel.paddingTop) {
                    view.setPadding(0, this.paddingTop, 0, 0)
                }
            } else if (previousModel.assignedAttributes.get(0)) {
                view.setPadding(0, 0, 0, 0)
            }
        }
    }

    fun setRecommendSpaceId(): HomeSpaceItemModel {
        super.id("recommendSpaceItem Home")
        return this
    }

    /** The gap's height, set as the view's top padding. */
    fun paddingTop(paddingTop: Int): HomeSpaceItemModel {
        // Marking bit 0 is what makes bind use the value; without it paddingTop would be ignored
        // and the padding would stay zero.
        assignedAttributes.set(0)
        onMutation()
        this.paddingTop = paddingTop
        return this
    }

    fun setSpanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): HomeSpaceItemModel {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    /**
     * The assigned bit is not compared, so a model never given paddingTop equals one given 0, and
     * both bind to zero padding.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HomeSpaceItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        return paddingTop == other.paddingTop
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun hashCode(): Int {
        return super.hashCode() * 28629151 + paddingTop
    }

    override fun hide(): EpoxyModel<HomeSpaceItem> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<HomeSpaceItem> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<HomeSpaceItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: HomeSpaceItem
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: HomeSpaceItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * Clears the assigned bit as well as the value, returning the model to the unset state that
     * binds zero padding.
     */
    override fun reset(): EpoxyModel<HomeSpaceItem> {
        assignedAttributes.clear()
        paddingTop = 0
        super.reset()
        return this
    }

    override fun show(): EpoxyModel<HomeSpaceItem> {
        super.show()
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<HomeSpaceItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun toString(): String {
        return "HomeSpaceItemModel_{paddingTop_Int=" + paddingTop + "}" + super.toString()
    }

    override fun unbind(view: HomeSpaceItem) {
        super.unbind(view)
    }

    override fun id(vararg ids: Number?): EpoxyModel<HomeSpaceItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<HomeSpaceItem> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<HomeSpaceItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<HomeSpaceItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<HomeSpaceItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<HomeSpaceItem> {
        super.id(key, id)
        return this
    }

    /**
     * Takes every span, so in a grid the spacer fills its whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }
}
