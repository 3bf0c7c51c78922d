/*
 * Describes one RankTitleItem row for an Epoxy list, holding a margin, top padding, a
 * StoreRecommend, a RankTitle and a click listener. Each chained setter at the end sets a bit in
 * assignedFlags and calls onMutation before writing its field. addTo then requires that recommend
 * and rankTitle were set. Binding copies the fields onto the view, either all of them or only
 * those that differ from the previously bound model, and handlePostBind calls bindData once they
 * are all in place. unbind clears the listener, and reset returns every field to its default for
 * reuse.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import app.feedback.data.RankTitle
import app.feedback.data.StoreRecommend
import java.util.BitSet
import util.DisplayUtils

class RankTitleItemModel : EpoxyModel<RankTitleItem>(), GeneratedModel<RankTitleItem> {

    @JvmField
    var margin = 0

    @JvmField
    var paddingTop = 0

    @JvmField
    var recommend: StoreRecommend? = null
    @JvmField
    var rankTitle: RankTitle? = null

    // Bits: 0 margin, 1 paddingTop, 2 recommend, 3 rankTitle
    @JvmField
    val assignedFlags = BitSet(5)

    /**
     * Set through listener(), which sets no flag, so it is optional; equals and the diffing bind
     * look only at whether it is null.
     */
    @JvmField
    var listener: Function1<Any, Unit>? = null

    /**
     * Throws IllegalStateException when bit 2 or bit 3 is clear, meaning recommend or rankTitle
     * was never set; recommend is checked first.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)

        if (!assignedFlags.get(2)) {
            throw IllegalStateException("A value is required for recommend")
        }
        if (!assignedFlags.get(3)) {
            throw IllegalStateException("A value is required for rankTitle")
        }
    }

    /**
     * Falls back to a full bind if the previous model is of another type. Otherwise each field is
     * written only when it differs, and a value that was set before but is unset now falls back to
     * its default.
     */
    override fun bind(holder: RankTitleItem, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is RankTitleItemModel) {
            bind(holder)
            return
        }

        val that = previouslyBoundModel

        if (assignedFlags.get(0)) {
            if (margin != that.margin) {
                // Casts to the MarginLayoutParams set in buildView, then reassigns them so the
                // view picks up the new margin.
                val params = holder.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = margin
                holder.layoutParams = params
            }
        }
        else if (that.assignedFlags.get(0)) {
            // Fall back to the default top margin
            val defaultMargin = DisplayUtils.dpToPx(0).toInt()
            val params = holder.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = defaultMargin
            holder.layoutParams = params
        }

        // Reassigned only when nullness changes, so replacing one non-null listener with another
        // keeps the older one on the view.
        if ((listener == null) != (that.listener == null)) {
            holder.listener = listener
        }
        if (recommend != null) {
            if (recommend != that.recommend) {
                holder.recommend = recommend!!
            }
        } else if (that.recommend != null) {
            holder.recommend = recommend!!
        }
        // An explicit padding also zeroes left, right and bottom; without an explicit value the
        // view's applyTopPadding is used.
        if (assignedFlags.get(1)) {
            if (paddingTop != that.paddingTop) {
                holder.setPadding(0, paddingTop, 0, 0)
            }
        } else if (that.assignedFlags.get(1)) {
            holder.applyTopPadding()
        }

        if (rankTitle != null) {
            if (rankTitle != that.rankTitle) {
                holder.rankTitle = rankTitle!!
            }
        } else if (that.rankTitle != null) {
            holder.rankTitle = rankTitle!!
        }
    }

    /**
     * Builds the view in code with full-width MarginLayoutParams and wrap-content height, which
     * the margin code in bind relies on when it casts.
     */
    override fun buildView(parent: ViewGroup): View {
        var view = RankTitleItem(parent.context)
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = params
        return view
    }

    /**
     * Sets the margin from bit 0, or the DisplayUtils.dpToPx(0) default, then the listener,
     * recommend, padding and rankTitle. recommend and rankTitle use !!, relying on addTo having
     * required them.
     */
    override fun bind(holder: RankTitleItem) {
        if (assignedFlags.get(0)) {
            val params = holder.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = margin
            holder.layoutParams = params
        }
        else {
            // Fall back to the default top margin
            val defaultMargin = DisplayUtils.dpToPx(0).toInt()
            val params = holder.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = defaultMargin
            holder.layoutParams = params
        }
        holder.listener = listener
        holder.recommend = recommend!!
        if (assignedFlags.get(1)) {
            holder.setPadding(0, paddingTop, 0, 0)
        } else {
            holder.applyTopPadding()
        }
        holder.rankTitle = rankTitle!!
    }

    /**
     * Clears the flags and every field, including the listener, before EpoxyModel's own reset.
     */
    override fun reset(): EpoxyModel<RankTitleItem> {
        assignedFlags.clear()
        margin = 0
        paddingTop = 0
        recommend = null
        rankTitle = null
        listener = null
        super.reset()
        return this
    }

    /**
     * After bind has written every field, checks that the model was not changed during binding,
     * then calls bindData once, so the view works from the complete set of values.
     */
    override fun handlePostBind(o: RankTitleItem, i: Int) {
        val holder = o
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i)
        holder.bindData()
    }

    /**
     * Drops the listener so a recycled view no longer calls this model's lambda.
     */
    override fun unbind(viewResource: RankTitleItem) {
        super.unbind(viewResource)
        viewResource.listener = null
    }

    override fun handlePreBind(holder: EpoxyViewHolder, o: RankTitleItem, i: Int) {
        // Throws if a field changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i)
    }

    override fun toString(): String {
        return "RankTitleItemModel_{" +
            "margin_Int=" +
            margin +
            ", paddingTop_Int=" +
            paddingTop +
            ", recommend_StoreRecommend=" +
            recommend +
            ", rankTitle_RankTitle=" +
            rankTitle +
            "}" +
            super.toString()
    }

    /**
     * margin and paddingTop compare by value, recommend and rankTitle by their own equals, and the
     * listener by nullness only; assignedFlags is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RankTitleItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }

        val that = other as RankTitleItemModel

        if (margin != that.margin) {
            return false
        }
        if (paddingTop != that.paddingTop) {
            return false
        }
        if (recommend != null) {
            if (recommend != that.recommend) {
                return false
            }
        } else if (that.recommend != null) {
            return false
        }
        if (rankTitle != null) {
            if (rankTitle != that.rankTitle) {
                return false
            }
        } else if (that.rankTitle != null) {
            return false
        }
        if ((listener == null) != (that.listener == null)) {
            return false
        }
        return true
    }

    /**
     * Combines the same fields as equals; the listener adds only 1 or 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 28629151 *result+ margin
        result = 31 *result+ paddingTop
        result = 31 *result+ if (recommend != null) recommend!!.hashCode() else 0
        result = 31 *result+ if (rankTitle != null) rankTitle!!.hashCode() else 0
        result = 31 *result+ if (listener != null) 1 else 0

        return result
    }

    override fun id(id: Long): EpoxyModel<RankTitleItem> {
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): EpoxyModel<RankTitleItem> {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<RankTitleItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<RankTitleItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<RankTitleItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<RankTitleItem> {
        super.id(key, id)
        return this
    }

    /**
     * Layout resources are rejected because the view comes from buildView.
     */
    override fun layout(layoutRes: Int): EpoxyModel<RankTitleItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun show(): EpoxyModel<RankTitleItem> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<RankTitleItem> {
        super.show(show)

        return this
    }

    override fun hide(): EpoxyModel<RankTitleItem> {
        super.hide()
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: SpanSizeOverrideCallback?): EpoxyModel<RankTitleItem> {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    /**
     * Spans the whole row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: RankTitleItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, view: RankTitleItem) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    /**
     * Like withSpanSize, this returns the model for chaining; the id string goes to EpoxyModel.id
     * unchanged.
     */
    fun withStringId(id: String?): RankTitleItemModel {
        super.id(id)
        return this
    }

    fun withSpanSize(spanSizeOverride: SpanSizeOverrideCallback?): RankTitleItemModel {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    // The builder calls the home controller chains.
    fun margin(margin: Int): RankTitleItemModel {
        // Marking bit 0 makes bind use this margin instead of the default. As in each setter
        // below, onMutation runs before the field is written.
        assignedFlags.set(0)
        onMutation()
        this.margin = margin
        return this
    }

    fun paddingTop(paddingTop: Int): RankTitleItemModel {
        assignedFlags.set(1)
        onMutation()
        this.paddingTop = paddingTop
        return this
    }

    fun recommend(recommend: StoreRecommend): RankTitleItemModel {
        assignedFlags.set(2)
        onMutation()
        this.recommend = recommend
        return this
    }

    fun rankTitle(rankTitle: RankTitle): RankTitleItemModel {
        assignedFlags.set(3)
        onMutation()
        this.rankTitle = rankTitle
        return this
    }

    /**
     * Sets no flag, so addTo does not require a listener, and the full bind assigns it even when
     * it is null.
     */
    fun listener(listener: (Any) -> Unit): RankTitleItemModel {
        onMutation()
        this.listener = listener
        return this
    }
}
