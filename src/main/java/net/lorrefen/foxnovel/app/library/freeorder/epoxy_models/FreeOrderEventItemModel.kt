/*
 * Epoxy model that builds a FreeOrderEventItem in code and pushes a required cover URL and an
 * optional click callback into it. The cover setter records the cover in bit 0 of requiredFields,
 * and addTo refuses the model when that bit is clear. bind then copies the fields into the view,
 * after which handlePostBind calls bindEvent on it. The diffing bind, equals and hashCode treat
 * the listener only as present or absent, so swapping one non-null lambda for another is not seen
 * as a change. reset clears every field and the required bit so the instance can be reused.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

class FreeOrderEventItemModel : EpoxyModel<FreeOrderEventItem>(),
    GeneratedModel<FreeOrderEventItem> {
    /**
     * Bit 0 marks that cover was set; bit 1 is never set or read here.
     */
    val requiredFields: BitSet = BitSet(2)
    var cover: String? = null
    var listener: (() -> Unit)? = null

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // The cover check runs after super.addTo, so the model has already been handed to the
        // controller when the exception is thrown.
        addWithDebugValidation(controller)
        if (!requiredFields.get(0)) {
            throw IllegalStateException("A value is required for cover")
        }
    }

    override fun buildView(parent: ViewGroup): View {
        // The view is created directly rather than inflated, which is why the layout-resource
        // methods below throw.
        val view: View = FreeOrderEventItem(parent.context)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun id(id: CharSequence?): EpoxyModel<FreeOrderEventItem> {
        super.id(id)
        return this
    }

    fun withDefaultId(): FreeOrderEventItemModel {
        // Every model built with this gets the same id, so it suits only one such item per list.
        super.id("freeOrderEventItem")
        return this
    }

    override fun id(viewModelTag: CharSequence?, existingId: Long): EpoxyModel<FreeOrderEventItem> {
        super.id(viewModelTag, existingId)
        return this
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Always spans the full row in a grid layout.
        return totalSpanCount
    }

    override fun id(firstTag: CharSequence?, vararg otherTags: CharSequence?): EpoxyModel<FreeOrderEventItem> {
        super.id(firstTag, *otherTags)
        return this
    }

    override fun id(vararg ids: Number?): EpoxyModel<FreeOrderEventItem> {
        super.id(*ids)
        return this
    }

    fun withSpanSize(callback: SpanSizeOverrideCallback?): FreeOrderEventItemModel {
        super.spanSizeOverride(callback)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: SpanSizeOverrideCallback?): EpoxyModel<FreeOrderEventItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun id(id: Long): EpoxyModel<FreeOrderEventItem> {
        super.id(id)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<FreeOrderEventItem> {
        super.id(id1, id2)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<FreeOrderEventItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun show(show: Boolean): EpoxyModel<FreeOrderEventItem> {
        super.show(show)
        return this
    }

    override fun show(): EpoxyModel<FreeOrderEventItem> {
        super.show()
        return this
    }

    override fun hide(): EpoxyModel<FreeOrderEventItem> {
        super.hide()
        return this
    }

    override fun handlePostBind(view: FreeOrderEventItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position
        )
        // bindEvent runs after bind has set imageUrl and listener, so it sees the new values.
        view.bindEvent()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: FreeOrderEventItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun bind(view: FreeOrderEventItem) {
        // cover!! throws if the model is bound without a cover, which the check in addTo normally
        // stops earlier.
        view.imageUrl = cover!!
        view.listener = listener
    }

    override fun bind(view: FreeOrderEventItem, previousModel: EpoxyModel<*>) {
        if (previousModel !is FreeOrderEventItemModel) {
            view.imageUrl = cover!!
            view.listener = listener
            return
        }
        val that = previousModel
        // Updates the image only when the cover strings differ; the same URL on both models skips
        // the reload.
        if (if (cover != null) cover != that.cover else that.cover != null) {
            view.imageUrl = cover!!
        }
        // Only a change between null and non-null rebinds the listener; a new non-null lambda
        // replacing an old one leaves the old one on the view.
        if (if (listener == null) that.listener != null else that.listener == null) {
            view.listener = listener
        }
    }

    override fun unbind(view: FreeOrderEventItem) {
        super.unbind(view)
        // Clearing the callback on unbind keeps a recycled view from firing the previous item's
        // action.
        view.listener = null
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: FreeOrderEventItem
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            view
        )
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: FreeOrderEventItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun reset(): EpoxyModel<FreeOrderEventItem> {
        // With the bit cleared, cover must be set again before the next addTo.
        requiredFields.clear()
        cover = null
        listener = null
        super.reset()
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FreeOrderEventItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (if (cover != null) cover != other.cover else other.cover != null) {
            return false
        }
        // Listeners compare only by nullness, matching hashCode below, which adds 1 or 0 for them.
        return if (listener == null) other.listener == null else other.listener != null
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result += if (cover != null) cover.hashCode() else 0
        result = 31 * result + if (listener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FreeOrderEventItemModel_{" +
                "cover_String=" + cover +
                "}" + super.toString()
    }

    // The builder setters that Epoxy's processor writes, called by FreeOrderController.
    fun cover(cover: String): FreeOrderEventItemModel { requiredFields.set(0); onMutation(); this.cover = cover; return this }
    /**
     * onMutation runs before the assignment so Epoxy can flag changes to a model that was already
     * added.
     */
    fun listener(listener: (() -> Unit)?): FreeOrderEventItemModel { onMutation(); this.listener = listener; return this }
}
