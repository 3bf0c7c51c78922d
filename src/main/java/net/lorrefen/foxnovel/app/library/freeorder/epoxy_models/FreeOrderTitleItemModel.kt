/*
 * Epoxy model that builds a FreeOrderTitleItem in code and feeds it a required title and an
 * optional click callback. The title setter marks bit 0 of requiredFields, and addTo rejects the
 * model when that bit is clear. bind copies listener and title onto the view, and handlePostBind
 * then calls render so the view draws from the fields just set. Equality, hashing and the diffing
 * bind count the listener only as present or absent. reset clears both fields and the required bit
 * for reuse.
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

class FreeOrderTitleItemModel : EpoxyModel<FreeOrderTitleItem>(), GeneratedModel<FreeOrderTitleItem> {

    var title: String? = null

    /**
     * Only bit 0, the title, is set or checked.
     */
    val requiredFields = BitSet(2)

    var listener: ((String) -> Unit)? = null

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Checked after super.addTo, so the model has already reached the controller when a
        // missing title throws.
        if (!requiredFields.get(0)) {
            throw IllegalStateException("A value is required for title")
        }
    }

    override fun buildView(parent: ViewGroup): View {
        // Built in code, so getDefaultLayout and layout throw instead of naming a resource.
        val view = FreeOrderTitleItem(parent.context)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun id(id: CharSequence?): EpoxyModel<FreeOrderTitleItem> {
        super.id(id)
        return this
    }

    fun withId(title: String?): FreeOrderTitleItemModel {
        // Uses the title text as the id, so two headers with equal titles in one list would share
        // an id.
        super.id(title)
        return this
    }

    override fun id(key1: CharSequence?, value: Long): EpoxyModel<FreeOrderTitleItem> {
        super.id(key1, value)
        return this
    }

    override fun getViewType(): Int {
        return FreeOrderTitleItem.DEFAULT_VIEW_TYPE
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Takes the full row width in a grid.
        return totalSpanCount
    }

    override fun id(key1: CharSequence?, vararg keys: CharSequence?): EpoxyModel<FreeOrderTitleItem> {
        super.id(key1, *keys)
        return this
    }

    override fun id(vararg ids: Number?): EpoxyModel<FreeOrderTitleItem> {
        super.id(*ids)
        return this
    }

    fun withSpanSize(callback: SpanSizeOverrideCallback?): FreeOrderTitleItemModel {
        super.spanSizeOverride(callback)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: SpanSizeOverrideCallback?): EpoxyModel<FreeOrderTitleItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun id(id: Long): EpoxyModel<FreeOrderTitleItem> {
        super.id(id)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<FreeOrderTitleItem> {
        super.id(id1, id2)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<FreeOrderTitleItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun show(show: Boolean): EpoxyModel<FreeOrderTitleItem> {
        super.show(show)
        return this
    }

    override fun show(): EpoxyModel<FreeOrderTitleItem> {
        super.show()
        return this
    }

    override fun hide(): EpoxyModel<FreeOrderTitleItem> {
        super.hide()
        return this
    }

    override fun handlePostBind(view: FreeOrderTitleItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position
        )
        // render runs after bind has written listener and title, so the click handler captures the
        // new title.
        view.render()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: FreeOrderTitleItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun bind(view: FreeOrderTitleItem) {
        view.listener = listener
        // title!! throws if no title was set; the check in addTo normally stops that earlier.
        view.title = title!!
    }

    override fun bind(view: FreeOrderTitleItem, previousModel: EpoxyModel<*>) {
        if (previousModel !is FreeOrderTitleItemModel) {
            view.listener = listener
            view.title = title!!
            return
        }
        val that = previousModel
        // A non-null listener swapped for another non-null one is not rebound, so the view keeps
        // calling the earlier lambda.
        if (if (listener == null) that.listener != null else that.listener == null) {
            view.listener = listener
        }
        // The title is pushed only when the strings differ; for example, Popular on both models
        // leaves the field untouched, and render redraws the same text.
        if (if (title != null) title != that.title else that.title != null) {
            view.title = title!!
        }
    }

    override fun unbind(view: FreeOrderTitleItem) {
        super.unbind(view)
        // Dropping the callback turns a later click on a recycled header into a no-op instead of a
        // call to the previous item's handler.
        view.listener = null
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: FreeOrderTitleItem
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: FreeOrderTitleItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun reset(): EpoxyModel<FreeOrderTitleItem> {
        // With the bit cleared, title must be set again before this instance can be added.
        requiredFields.clear()
        title = null
        listener = null
        super.reset()
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FreeOrderTitleItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (if (title != null) title != other.title else other.title != null) {
            return false
        }
        // Listeners match whenever both are null or both are non-null, in step with the 1-or-0
        // term in hashCode.
        return if (listener == null) other.listener == null else other.listener != null
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result += if (title != null) title.hashCode() else 0
        result = 31 * result + if (listener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FreeOrderTitleItemModel_{" +
                "title_String=" + title +
                "}" + super.toString()
    }

    // The builder setters that Epoxy's processor writes, called by FreeOrderController.
    fun title(title: String): FreeOrderTitleItemModel { requiredFields.set(0); onMutation(); this.title = title; return this }
    /**
     * onMutation precedes the assignment so Epoxy can report changes made after the model was
     * added.
     */
    fun listener(listener: ((String) -> Unit)?): FreeOrderTitleItemModel { onMutation(); this.listener = listener; return this }
}
