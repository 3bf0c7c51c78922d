/*
 * Describes one horizontal CarouselNoSnap row for an Epoxy list. Its fields hold the carousel
 * settings, and assignedFlags records which of the mutually exclusive options were chosen: the
 * padding kind, or views on screen versus prefetch count. Epoxy calls addTo, which insists models
 * were set, then handlePreBind, one of the two bind overloads, and then handlePostBind, which
 * reattaches the decoration and schedules a layout. The diffing bind compares against the
 * previously bound model and touches the view only where a value changed. reset returns every
 * field to its default so the instance can be reused, and equals and hashCode feed Epoxy's change
 * detection.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

class CarouselNoSnapModel : EpoxyModel<CarouselNoSnap>(), GeneratedModel<CarouselNoSnap>, HomeModelMarker {
    /**
     * Called from handlePostBind with this model, the view and the position; equals and hashCode
     * count only whether it is present, not which listener it is.
     */
    @JvmField
    var boundListener: OnModelBoundListener<CarouselNoSnapModel, CarouselNoSnap>? = null

    // Bits: 2 models, 3 padding, 5 numViewsToShowOnScreen, 6 initialPrefetchItemCount, 7 paddingRes, 8 paddingDp
    @JvmField
    val assignedFlags = BitSet(9)

    /**
     * When true, binding removes the carousel's item animator; a later bind that switches it back
     * to false does not restore one.
     */
    @JvmField
    var scrollToZero = false

    /**
     * Attached to the view in handlePostBind; equals and the diffing bind look only at whether it
     * is null, so swapping one non-null decoration for another does not count as a change.
     */
    @JvmField
    var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Child models shown inside the carousel; addTo throws if bit 2 was never set, and binding
     * passes an empty list when this is null.
     */
    @JvmField
    var models: List<EpoxyModel<*>>? = null

    @JvmField
    var hasFixedSize = false

    /**
     * Used when bit 5 is set, and also as the fallback when neither bit 5 nor bit 6 is set, in
     * which case the default 0f is passed to the view.
     */
    @JvmField var numViewsToShowOnScreen = 0f

    /**
     * Applied only when bit 6 is set and bit 5 is not.
     */
    @JvmField var initialPrefetchItemCount = 0

    @JvmField var paddingRes = 0
    /**
     * -1 is the default that reset restores; it is passed to setPaddingDp whenever no padding bit
     * is set.
     */
    @JvmField var paddingDp = -1

    /**
     * Adds the model, runs Epoxy's debug validation, and only then rejects a model whose models
     * value (bit 2) was never set.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)

        addWithDebugValidation(controller)

        if (!assignedFlags.get(2)) {
            throw IllegalStateException("A value is required for setModels")
        }
    }

    /**
     * When the previous model is of another type, this falls back to a full bind; otherwise each
     * setting is pushed to the view only if it differs from the previous model. Padding is chosen
     * by priority: bit 3, then bit 7, then bit 8, then the paddingDp default.
     */
    override fun bind(holder: CarouselNoSnap, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is CarouselNoSnapModel) {
            bind(holder)
            return
        }

        val that = previouslyBoundModel

        if (assignedFlags.get(3)) {
            if (!that.assignedFlags.get(3)) {
                holder.setPadding(null)
            }
        } else if (assignedFlags.get(7)) {
            if (paddingRes != that.paddingRes) {
                holder.setPaddingRes(paddingRes)
            }
        } else if (assignedFlags.get(8)) {
            if (paddingDp != that.paddingDp) {
                holder.setPaddingDp(paddingDp)
            }
        } else if (!that.assignedFlags.get(3)) {
            // Neither this model nor the previous one used bit 3, so the view is reset to
            // paddingDp only if the previous model had used resource or dp padding.
            if (that.assignedFlags.get(7) || that.assignedFlags.get(8)) {
                holder.setPaddingDp(paddingDp)
            }
        } else {
            // The previous model had bit 3 set and this one has no padding bit, so its padding is
            // replaced with paddingDp.
            holder.setPaddingDp(paddingDp)
        }
        if (hasFixedSize != that.hasFixedSize) {
            holder.setHasFixedSize(hasFixedSize)
        }
        // The view count takes priority over the prefetch count. If neither bit is set but the
        // previous model used one, the view is reset with the current numViewsToShowOnScreen,
        // which is 0f after reset.
        if (assignedFlags.get(5)) {
            if (that.numViewsToShowOnScreen.compareTo(numViewsToShowOnScreen) != 0) {
                holder.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
            }
        } else if (assignedFlags.get(6)) {
            if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
                holder.setInitialPrefetchItemCount(initialPrefetchItemCount)
            }
        } else if (that.assignedFlags.get(5) || that.assignedFlags.get(6)) {
            holder.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
        }

        // Lists are compared with equals, so a new list with equal elements skips setModels; a
        // change to null sends an empty list.
        if (models != null) {
            if (models != that.models) {
                holder.setModels(models.orEmpty())
            }
        } else if (that.models != null) {
            holder.setModels(models.orEmpty())
        }
        // Only a switch to true acts; a switch back to false leaves the view's animator as it is.
        if (scrollToZero != that.scrollToZero) {
            if (scrollToZero) {
                holder.setItemAnimator(null)
            }
        }
        // Assigns the field only when its nullness changes; the decoration is actually attached in
        // handlePostBind.
        if ((itemDecoration == null) != (that.itemDecoration == null)) {
            holder.itemDecoration = itemDecoration
        }
    }

    /**
     * Creates the carousel in code. clipToPadding false lets children draw into the padding area,
     * nested scrolling is turned off, and the view gets full-width MarginLayoutParams with
     * wrap-content height.
     */
    override fun buildView(parent: ViewGroup): View {
        val recycler = CarouselNoSnap(parent.context)
        recycler.clipToPadding = false
        recycler.isNestedScrollingEnabled = false

        val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recycler.layoutParams = params

        return recycler
    }

    /**
     * Full bind for a fresh view, or for a previous model of another type. It applies every
     * setting with the same priority rules as the diffing bind; with no padding bit set it sends
     * paddingDp, which is -1 by default.
     */
    override fun bind(holder: CarouselNoSnap) {
        if (assignedFlags.get(3)) {
            holder.setPadding(null)
        } else if (assignedFlags.get(7)) {
            holder.setPaddingRes(paddingRes)
        } else if (assignedFlags.get(8)) {
            holder.setPaddingDp(paddingDp)
        } else {
            holder.setPaddingDp(paddingDp)
        }
        holder.setHasFixedSize(hasFixedSize)
        if (assignedFlags.get(5)) {
            holder.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
        } else if (assignedFlags.get(6)) {
            holder.setInitialPrefetchItemCount(initialPrefetchItemCount)
        } else {
            holder.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
        }
        holder.setModels(models.orEmpty())
        if (scrollToZero) {
            holder.setItemAnimator(null)
        }
        holder.itemDecoration = itemDecoration
    }

    override fun unbind(holder: CarouselNoSnap) {
        super.unbind(holder)
        // Clears the stored decoration so a recycled view does not carry this model's decoration
        // into its next bind.
        holder.itemDecoration = null

        // Detach the controller and the adapter from the recycled view
        holder.clear()
    }

    /**
     * Runs after bind: it notifies boundListener, checks that the model was not mutated, then
     * replaces every item decoration on the view with holder.itemDecoration, if there is one.
     */
    override fun handlePostBind(holder: CarouselNoSnap, i: Int) {
        boundListener?.onModelBound(this, holder, i)

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i)
        val itemDecorationCount = holder.itemDecorationCount
        // Removes from the last index down so each removal leaves the lower indices valid; with 2
        // decorations it removes index 1, then index 0.
        for (index in itemDecorationCount - 1 downTo 0) {
            holder.removeItemDecorationAt(index)
        }
        val decoration = holder.itemDecoration
        if (decoration != null) {
            holder.addItemDecoration(decoration)
        }

        // Posting defers requestLayout until the current pass finishes, so the new decorations and
        // settings are measured on the next layout.
        holder.post { holder.requestLayout() }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, o: CarouselNoSnap, i: Int) {
        // Throws if any field changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i)
    }

    /**
     * Returns every field to its initializer value and clears all flags, then lets EpoxyModel
     * reset its own state.
     */
    override fun reset(): EpoxyModel<CarouselNoSnap> {
        boundListener = null
        assignedFlags.clear()
        scrollToZero = false
        itemDecoration = null
        models = null
        hasFixedSize = false
        numViewsToShowOnScreen = 0f
        initialPrefetchItemCount = 0
        paddingRes = 0
        paddingDp = -1
        super.reset()
        return this
    }

    /**
     * Padding is always printed as null, and boundListener and assignedFlags are left out.
     */
    override fun toString(): String {
        return "CarouselNoSnapModel_{" +
                "scrollTo0_Boolean=" +
                scrollToZero +
                ", itemDecoration_ItemDecoration=" +
                itemDecoration +
                ", models_List=" +
                models +
                ", padding_Padding=null" +
                ", hasFixedSize_Boolean=" +
                hasFixedSize +
                ", numViewsToShowOnScreen_Float=" +
                numViewsToShowOnScreen +
                ", initialPrefetchItemCount_Int=" +
                initialPrefetchItemCount +
                ", paddingRes_Int=" +
                paddingRes +
                ", paddingDp_Int=" +
                paddingDp +
                "}" +
                super.toString()
    }

    /**
     * Epoxy uses this to decide whether the row changed. The listener and the decoration count
     * only by nullness, and assignedFlags is not compared, so two models with equal values but
     * different padding bits are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CarouselNoSnapModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }

        val that = other as CarouselNoSnapModel

        if ((boundListener == null) != (that.boundListener == null)) {
            return false
        }
        if (scrollToZero != that.scrollToZero) {
            return false
        }
        if ((itemDecoration == null) != (that.itemDecoration == null)) {
            return false
        }
        if (models != null) {
            if (models != that.models) {
                return false
            }
        } else if (that.models != null) {
            return false
        }
        if (hasFixedSize != that.hasFixedSize) {
            return false
        }
        if (that.numViewsToShowOnScreen.compareTo(numViewsToShowOnScreen) != 0) {
            return false
        }
        if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
            return false
        }
        if (paddingRes != that.paddingRes) {
            return false
        }
        return if (paddingDp != that.paddingDp) {
            false
        } else true
    }

    /**
     * Mixes in the same fields that equals checks. A numViewsToShowOnScreen of 0f contributes 0;
     * any other value contributes its floatToIntBits.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + if (boundListener != null) 1 else 0
        result = 923521 * result + if (scrollToZero) 1 else 0
        result = 31 * result + if (itemDecoration != null) 1 else 0
        result = 31 * result + if (models != null) models.hashCode() else 0
        result = 961 * result + if (hasFixedSize) 1 else 0
        result = 31 * result + if (numViewsToShowOnScreen != 0f) java.lang.Float.floatToIntBits(numViewsToShowOnScreen) else 0
        result = 31 * result + initialPrefetchItemCount
        result = 31 * result + paddingRes
        result = 31 * result + paddingDp
        return result
    }

    /**
     * These with* helpers forward to EpoxyModel.id or spanSizeOverride but return Unit, so they
     * end a call chain; the id overloads below return this instead.
     */
    fun withId(id: Long) {
        super.id(id)
    }

    fun withIds(id1: Long, id2: Long) {
        super.id(id1, id2)
    }

    fun withKey(key: CharSequence?) {
        super.id(key)
    }

    fun withKeyAndId(key: CharSequence?, id: Long) {
        super.id(key, id)
    }

    fun withKeys(key: CharSequence?, vararg otherKeys: CharSequence?) {
        super.id(key, *otherKeys)
    }

    fun withNumberIds(vararg ids: Number?) {
        super.id(*ids)
    }

    fun withSpanSize(spanSizeOverride: SpanSizeOverrideCallback?) {
        super.spanSizeOverride(spanSizeOverride)
    }

    override fun id(id: Long): EpoxyModel<CarouselNoSnap> {
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): EpoxyModel<CarouselNoSnap> {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<CarouselNoSnap> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<CarouselNoSnap> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<CarouselNoSnap> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<CarouselNoSnap> {
        super.id(key, id)
        return this
    }

    /**
     * The view comes from buildView, so any layout resource is rejected with
     * UnsupportedOperationException.
     */
    override fun layout(layoutRes: Int): EpoxyModel<CarouselNoSnap> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun show(): EpoxyModel<CarouselNoSnap> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<CarouselNoSnap> {
        super.show(show)

        return this
    }

    override fun hide(): EpoxyModel<CarouselNoSnap> {
        super.hide()
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: SpanSizeOverrideCallback?): EpoxyModel<CarouselNoSnap> {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    /**
     * Takes every span, so the carousel always fills a whole grid row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }

    /**
     * True makes Epoxy save the carousel's view state, such as its scroll position, on unbind and
     * restore it when the row is bound again.
     */
    override fun shouldSaveViewState(): Boolean {
        return true
    }

    /**
     * Both visibility callbacks only delegate to EpoxyModel.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, holder: CarouselNoSnap) {
        super.onVisibilityStateChanged(visibilityState, holder)
    }

    override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, holder: CarouselNoSnap) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder)
    }
}
