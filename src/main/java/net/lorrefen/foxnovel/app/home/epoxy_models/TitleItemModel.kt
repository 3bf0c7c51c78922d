/*
 * Describes one full-width title row in an Epoxy list, whose TitleItem view is built in code. Most
 * setters record a bit in fieldsSet, and every setter calls onMutation before writing, so the
 * checks in handlePreBind and handlePostBind can report a model changed after it was added. bind
 * copies the values onto a fresh view, using a default for each attribute whose bit is unset. The
 * two-argument bind compares against the previously bound model and writes only what differs.
 * Epoxy's diffing relies on equals and hashCode to decide when a row must be rebound.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.feedback.data.StoreRecommend
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import display.dp
import java.util.BitSet
import kotlin.jvm.internal.Lambda

class TitleItemModel : EpoxyModel<TitleItem>(), GeneratedModel<TitleItem> {
    /**
     * Background colour, used only when bit 0 is set; otherwise bind paints the view white.
     */
    @JvmField
    var color: Int = 0

    /**
     * Top margin in pixels, applied only when bit 1 is set; otherwise the margin becomes 0.
     */
    @JvmField
    var margin: Int = 0

    /**
     * Top padding under bit 2; it is applied with left, right and bottom padding all 0.
     */
    @JvmField
    var padding: Int = 0

    /**
     * Second top-padding value under bit 3; bind applies it after padding, so it wins when both
     * bits are set.
     */
    @JvmField
    var paddingTop: Int = 0

    /**
     * Required row data: addTo throws if bit 5 was never set, and both binds assert it with !!.
     */
    @JvmField
    var recommend: StoreRecommend? = null

    // Tracks which attributes were explicitly set on this model.
    @JvmField
    val fieldsSet: BitSet = BitSet(7)

    @JvmField
    var drawableStart: Int = 0

    /**
     * Click callback for the view; unbind removes it so a recycled view does not keep it.
     */
    @JvmField
    var listener: ((Any?) -> Unit)? = null

    /**
     * Runs after bind, failing if the model was mutated during binding, then lets the view finish
     * with afterPropsSet.
     */
    override fun handlePostBind(view: TitleItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.afterPropsSet()
    }

    /**
     * Fails the add when recommend() was never called, since bind would otherwise hit recommend!!
     * later.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!fieldsSet.get(5)) {
            throw IllegalStateException("A value is required for recommend")
        }
    }

    /**
     * Runs before binding and fails if a setter ran after the model was added to a controller.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, view: TitleItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * MarginLayoutParams is needed because both binds write topMargin through updateLayoutParams,
     * which casts to that type.
     */
    override fun buildView(parent: ViewGroup): View {
        return TitleItem(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Full bind for a fresh view. Order matters because each setPadding call replaces all four
     * paddings: padding comes first, paddingTop may then overwrite it, and paddingBottom last
     * keeps the current left, top and right while setting only the bottom.
     */
    override fun bind(view: TitleItem) {
        if (fieldsSet.get(2)) view.setPadding(0, padding, 0, 0) else view.applyTopPadding()
        if (fieldsSet.get(1)) view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = margin
        } else view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The unset default is a top margin of 0.dp(), which is 0.
                topMargin = 0.dp().toInt()
            }
        if (fieldsSet.get(0)) view.setBackgroundColor(color) else view.setBackgroundColor(Color.WHITE)
        @Suppress("UNCHECKED_CAST")
        view.listener = listener as ((Any?) -> Unit)?
        view.recommend = recommend!!
        // Bit 3 overrides any padding from bit 2; with neither bit set, resetTopPadding follows
        // the applyTopPadding call made above.
        if (fieldsSet.get(3)) view.setPadding(0, paddingTop, 0, 0) else if (!fieldsSet.get(2)) view.resetTopPadding()
        view.setIconResource(drawableStart)
        // Example: with padding 12 and paddingBottom 8, the earlier call leaves top 12 and bottom
        // 0, and this call keeps left 0, top 12 and right 0 and sets bottom 8.
        if (paddingBottom != 0) view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom)
    }

    fun id(id: String): TitleItemModel {
        super.id(id)
        return this
    }

    // The builder calls the home controller chains.
    fun withId(id: String): TitleItemModel = id(id)

    fun recommend(recommend: StoreRecommend): TitleItemModel {
        fieldsSet.set(5)
        onMutation()
        this.recommend = recommend
        return this
    }

    fun color(color: Int): TitleItemModel {
        fieldsSet.set(0)
        onMutation()
        this.color = color
        return this
    }

    fun marginTop(margin: Int): TitleItemModel {
        fieldsSet.set(1)
        onMutation()
        this.margin = margin
        return this
    }

    /** The bottom padding under the title, kept from the view's own when 0. */
    fun paddingBottom(paddingBottom: Int): TitleItemModel {
        // No fieldsSet bit is kept for this value; both binds decide by comparing the value
        // itself.
        onMutation()
        this.paddingBottom = paddingBottom
        return this
    }

    var paddingBottom: Int = 0

    fun withPaddingBottomDp(paddingBottom: Int): TitleItemModel = paddingBottom(paddingBottom)

    fun icon(icon: Int): TitleItemModel {
        onMutation()
        this.drawableStart = icon
        return this
    }

    fun listener(listener: (Any?) -> Unit): TitleItemModel {
        onMutation()
        this.listener = listener
        return this
    }

    fun setSpanSize(callback: EpoxyModel.SpanSizeOverrideCallback?): TitleItemModel = withSpanSizeOverride(callback)

    fun padding(padding: Int): TitleItemModel {
        fieldsSet.set(2)
        onMutation()
        this.padding = padding
        return this
    }

    /**
     * Each stored value must match, but listeners only need to be both null or both non-null, so
     * replacing one lambda with another does not make Epoxy see a change.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TitleItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (color != other.color) {
            return false
        }
        if (margin != other.margin) {
            return false
        }
        if (padding != other.padding) {
            return false
        }
        if (paddingTop != other.paddingTop) {
            return false
        }
        if (paddingBottom != other.paddingBottom) {
            return false
        }
        if (drawableStart != other.drawableStart) {
            return false
        }
        if (recommend != other.recommend) {
            return false
        }
        return (listener == null) == (other.listener == null)
    }

    fun withSpanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): TitleItemModel {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Folds the int fields and recommend's hash together with the multiplier 31, reducing the
     * listener to 1 or 0 the same way equals does.
     */
    override fun hashCode(): Int {
        val result = (((((super.hashCode() * 28629151 + color) * 31 + margin) * 31 + padding) * 31 + paddingTop) * 31 + drawableStart) * 31
        return (result + (recommend?.hashCode() ?: 0)) * 31 + (if (listener != null) 1 else 0)
    }

    override fun hide(): EpoxyModel<TitleItem> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<TitleItem> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<TitleItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: TitleItem
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: TitleItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * Clears fieldsSet first, so none of the cleared values is later treated as explicitly set.
     */
    override fun reset(): EpoxyModel<TitleItem> {
        fieldsSet.clear()
        color = 0
        margin = 0
        padding = 0
        paddingTop = 0
        drawableStart = 0
        recommend = null
        listener = null
        super.reset()
        return this
    }

    override fun show(): EpoxyModel<TitleItem> {
        super.show()
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<TitleItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun toString(): String {
        return "TitleItemModel_{color_Int=" + color + ", margin_Int=" + margin + ", padding_Int=" + padding +
                ", paddingTop_Int=" + paddingTop + ", drawableStart_Int=" + drawableStart +
                ", recommend_StoreRecommend=" + recommend + "}" + super.toString()
    }

    /**
     * Drops the listener from the view so a recycled TitleItem does not call back into an old row.
     */
    override fun unbind(view: TitleItem) {
        super.unbind(view)
        view.listener = null
    }

    /**
     * Diffing bind: against another TitleItemModel it writes only the changes, and an attribute
     * that was set before but is unset now goes back to its default; any other model type gets the
     * full bind.
     */
    override fun bind(view: TitleItem, previousModel: EpoxyModel<*>) {
        if (previousModel !is TitleItemModel) {
            bind(view)
            return
        }

        if (fieldsSet[2]) {
            if (padding != previousModel.padding) {
                view.setPadding(0, padding, 0, 0)
            }
        } else if (previousModel.fieldsSet[2]) {
            view.applyTopPadding()
        }
        if (fieldsSet[1]) {
            if (margin != previousModel.margin) view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = margin
            }
        } else if (previousModel.fieldsSet[1]) view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = 0.dp().toInt()
            }
        if (fieldsSet[0]) {
            if (color != previousModel.color) {
                view.setBackgroundColor(color)
            }
        } else if (previousModel.fieldsSet[0]) {
            view.setBackgroundColor(Color.WHITE)
        }
        // The listener is written only when it changes between null and non-null, the same test
        // equals uses.
        if ((listener == null) != (previousModel.listener == null)) {
            @Suppress("UNCHECKED_CAST")
            view.listener = listener as ((Any?) -> Unit)?
        }
        // Uses StoreRecommend's equals; the !! relies on addTo having required recommend.
        if (recommend != previousModel.recommend) {
            view.recommend = this@TitleItemModel.recommend!!
        }
        if (fieldsSet[3]) {
            if (paddingTop != previousModel.paddingTop) {
                view.setPadding(0, paddingTop, 0, 0)
            }
        } else if (previousModel.fieldsSet[3]) {
            view.resetTopPadding()
        }
        if (drawableStart != previousModel.drawableStart) {
            view.setIconResource(drawableStart)
        }
        // Example: previous 8 and now 0 writes a bottom padding of 0 while keeping the current
        // left, top and right.
        if (paddingBottom != previousModel.paddingBottom) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom)
        }
    }

    override fun id(vararg ids: Number?): EpoxyModel<TitleItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<TitleItem> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<TitleItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<TitleItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<TitleItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<TitleItem> {
        super.id(key, id)
        return this
    }

    /**
     * Always takes the whole row in a grid: with 3 spans, the title covers all 3.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }
}
