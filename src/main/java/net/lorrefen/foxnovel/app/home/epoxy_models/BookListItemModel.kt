/*
 * Describes one full-width book row for an Epoxy-driven list and copies its data onto a
 * BookListItem view. Chained builder methods store each value, marking book, posId, titleAction
 * and sensorData in a bit set, and addTo refuses the model unless all four were set. On bind,
 * bindItem pushes every property; the two-argument bind pushes only the properties that differ
 * from a previous BookListItemModel. handlePostBind then asks the view to bindData. Visibility
 * states are forwarded to the stored listeners, and unbind strips the listeners from the view
 * before reuse.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import java.util.BitSet
import listener.BookClickListener
import app.feedback.data.Book
import net.lorrefen.foxnovel.app.home.ItemSensorData

class BookListItemModel : EpoxyModel<BookListItem>(), GeneratedModel<BookListItem> {
    // Tracks which required attributes have been assigned
    val assignedAttributes = BitSet(8)
    /**
     * Optional: no bit tracks it, so it is 0 until realPos(...) is called.
     */
    var realPos: Int = 0
    var book: Book? = null
    /**
     * Required by addTo; it is null until posId(...) is called and again after reset.
     */
    var posId: String? = null
    /**
     * Required by addTo; it is passed to the view as its titleAction and compared with equals
     * during diff binding.
     */
    var titleAction: String? = null
    var sensorData: ItemSensorData? = null

    /**
     * Called with true or false and the view's sensor data; onVisibilityStateChanged decides which
     * states fire it.
     */
    var visibleChangeListener: ((Boolean, ItemSensorData?) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, ItemSensorData?) -> Unit)? = null

    /**
     * Stored only as a wrapper built by listener(...); the view calls it on a click.
     */
    var listener: BookClickListener? = null

    // Called after the view has been bound
    override fun handlePostBind(bookListItem: BookListItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Runs after the properties are set, so bindData works from a complete set of values.
        bookListItem.bindData()
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Bits 2, 3, 1 and 4 stand for posId, titleAction, book and sensorData. A model missing
        // only titleAction fails here with that message even though the other three are set.
        if (!assignedAttributes.get(2)) {
            throw IllegalStateException("A value is required for posId")
        }
        if (!assignedAttributes.get(3)) {
            throw IllegalStateException("A value is required for titleAction")
        }
        if (!assignedAttributes.get(1)) {
            throw IllegalStateException("A value is required for book")
        }
        if (!assignedAttributes.get(4)) {
            throw IllegalStateException("A value is required for sensorData")
        }
    }

    // Called before the view is bound
    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, bookListItem: BookListItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        totalViewHeight: Int,
        totalViewWidth: Int,
        view: BookListItem
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            totalViewHeight,
            totalViewWidth,
            view
        )
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: BookListItem) {
        // Only states 3 to 6 reach the listeners. States 3 and 4 call visibleChangeListener with
        // false and true, and states 5 and 6 call fullVisibleChangeListener with true and false,
        // each with the view's current sensor data.
        when (visibilityState) {
            0 -> {
                view.book!!.name
                view.book!!.id
            }
            1 -> {
                view.book!!.name
                view.book!!.id
            }
            2 -> {
                view.book!!.name
                view.book!!.id
            }
            3 -> {
                view.visibleChangeListener?.invoke(false, view.sensorData)
                view.book!!.name
                view.book!!.id
            }
            4 -> {
                view.visibleChangeListener?.invoke(true, view.sensorData)
                view.book!!.name
                view.book!!.id
            }
            5 -> {
                view.fullVisibleChangeListener?.invoke(true, view.sensorData)
                view.book!!.name
                view.book!!.id
            }
            6 -> {
                view.fullVisibleChangeListener?.invoke(false, view.sensorData)
                view.book!!.name
                view.book!!.id
            }
        }

        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun buildView(parent: ViewGroup): View = BookListItem(parent.context).also {
        // Width fills the parent and height follows the content; the view is built in code, so the
        // layout-resource methods throw.
        it.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(view: BookListItem) {
        // Uses the same full copy as the fallback path of the two-argument bind.
        bindItem(view)
    }

    override fun bind(view: BookListItem, previouslyBoundModel: EpoxyModel<*>) {
        // Another model type gives nothing to compare against, so everything is pushed through
        // bindItem.
        if (previouslyBoundModel !is BookListItemModel) {
            bindItem(view)
            return
        }

        // String and data properties are compared with equals, so an unchanged posId skips the
        // view's setter.
        if (posId != previouslyBoundModel.posId) {
            view.posId = posId!!
        }

        // Listeners are compared only by whether they are set, the same test equals and hashCode
        // use, so a new non-null lambda replacing an old non-null one is not pushed here.
        if ((visibleChangeListener == null) != (previouslyBoundModel.visibleChangeListener == null)) {
            view.visibleChangeListener = visibleChangeListener
        }

        if ((fullVisibleChangeListener == null) != (previouslyBoundModel.fullVisibleChangeListener == null)) {
            view.fullVisibleChangeListener = fullVisibleChangeListener
        }

        if (titleAction != previouslyBoundModel.titleAction) {
            view.titleAction = titleAction!!
        }

        if (book != previouslyBoundModel.book) {
            view.book = book!!
        }

        if (sensorData != previouslyBoundModel.sensorData) {
            view.sensorData = sensorData!!
        }

        if ((listener == null) != (previouslyBoundModel.listener == null)) {
            view.listener = listener
        }

        if (realPos != previouslyBoundModel.realPos) {
            view.realPos = realPos
        }
    }

    fun bindItem(view: BookListItem) {
        // The !! unwraps rely on addTo having enforced posId, titleAction, book and sensorData; a
        // null in any of them throws NullPointerException here.
        view.posId = posId!!
        view.visibleChangeListener = visibleChangeListener
        view.fullVisibleChangeListener = fullVisibleChangeListener
        view.titleAction = titleAction!!
        view.book = book!!
        view.sensorData = sensorData!!
        view.listener = listener
        view.realPos = realPos
    }

    fun withId(key: String): BookListItemModel {
        super.id(key)
        return this
    }

    fun withSpanSizeOverride(callback: SpanSizeOverrideCallback?): BookListItemModel {
        super.spanSizeOverride(callback)
        return this
    }

    // The builder calls the controllers chain; each marks its required value as set.
    fun book(book: Book): BookListItemModel {
        // Marks bit 1 for addTo. onMutation runs before the write so the base class can reject a
        // change to a model already added to a controller.
        assignedAttributes.set(1)
        onMutation()
        this.book = book
        return this
    }

    fun posId(posId: String): BookListItemModel {
        assignedAttributes.set(2)
        onMutation()
        this.posId = posId
        return this
    }

    fun titleAction(titleAction: String): BookListItemModel {
        assignedAttributes.set(3)
        onMutation()
        this.titleAction = titleAction
        return this
    }

    fun sensorData(sensorData: ItemSensorData): BookListItemModel {
        assignedAttributes.set(4)
        onMutation()
        this.sensorData = sensorData
        return this
    }

    fun realPos(realPos: Int): BookListItemModel {
        // Sets no bit, so realPos is never checked by addTo.
        onMutation()
        this.realPos = realPos
        return this
    }

    /**
     * Delegates to withSpanSizeOverride and returns this model for chaining.
     */
    fun spanSize(callback: SpanSizeOverrideCallback?): BookListItemModel = withSpanSizeOverride(callback)

    /** A click on the row: the book, its position id, its title action and its sensor data. */
    fun listener(listener: (Book, String, String, ItemSensorData) -> Unit): BookListItemModel {
        // The view's name and tag arguments are passed through unchanged, so the caller's lambda
        // receives what the view reports; the wrapper holds no reference to this model's fields.
        onMutation()
        this.listener = object : BookClickListener {
            override fun invoke(book: Book, name: String, tag: String, itemSensorData: ItemSensorData) =
                listener(book, name, tag, itemSensorData)
        }
        return this
    }

    fun visibleChangeListener(listener: (Boolean, ItemSensorData) -> Unit): BookListItemModel {
        onMutation()
        // The wrapper drops calls whose sensor data is null, so the caller's lambda only ever sees
        // non-null data; a (false, null) call from the view is ignored.
        this.visibleChangeListener = { visible, data -> if (data != null) listener(visible, data) }
        return this
    }

    fun fullVisibleChangeListener(listener: (Boolean, ItemSensorData) -> Unit): BookListItemModel {
        onMutation()
        this.fullVisibleChangeListener = { visible, data -> if (data != null) listener(visible, data) }
        return this
    }

    /**
     * Data fields use equals but the three listeners count only by presence, so models that differ
     * only in their lambdas compare equal, and Epoxy skips rebinding them.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is BookListItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (realPos != other.realPos) {
            return false
        }
        if (book != other.book) {
            return false
        }
        if (posId != other.posId) {
            return false
        }
        if (titleAction != other.titleAction) {
            return false
        }
        if (sensorData != other.sensorData) {
            return false
        }
        if ((visibleChangeListener == null) != (other.visibleChangeListener == null)) {
            return false
        }
        if ((fullVisibleChangeListener == null) != (other.fullVisibleChangeListener == null)) {
            return false
        }
        return (listener == null) == (other.listener == null)
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun hashCode(): Int {
        // Mixes the same fields that equals compares, adding each field's hash and multiplying by
        // 31. Each listener adds 1 when set and 0 otherwise, which keeps hashCode consistent with
        // equals. Int overflow wraps silently in Kotlin.
        var result = (super.hashCode() * 28629151 + realPos) * 31
        result = (result + (book?.hashCode() ?: 0)) * 31
        result = (result + (posId?.hashCode() ?: 0)) * 31
        result = (result + (titleAction?.hashCode() ?: 0)) * 31
        result = (result + (sensorData?.hashCode() ?: 0)) * 31
        result = (result + if (visibleChangeListener != null) 1 else 0) * 31
        result = (result + if (fullVisibleChangeListener != null) 1 else 0) * 31
        return result + if (listener != null) 1 else 0
    }

    override fun hide(): EpoxyModel<BookListItem> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<BookListItem> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<BookListItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun reset(): EpoxyModel<BookListItem> {
        // With the bits cleared, a reused model must set book, posId, titleAction and sensorData
        // through the builder methods again before addTo accepts it.
        assignedAttributes.clear()
        realPos = 0
        book = null
        posId = null
        titleAction = null
        sensorData = null
        visibleChangeListener = null
        fullVisibleChangeListener = null
        listener = null
        super.reset()
        return this
    }

    override fun show(): EpoxyModel<BookListItem> {
        super.show()
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: SpanSizeOverrideCallback?): EpoxyModel<BookListItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun toString(): String {
        // Listeners are left out, matching their presence-only role in equals.
        return "BookListItemModel_{realPos_Int=" + realPos + ", book_Book=" + book +
            ", posId_String=" + posId + ", titleAction_String=" + titleAction +
            ", sensorData_ItemSensorData=" + sensorData + "}" + super.toString()
    }

    override fun unbind(view: BookListItem) {
        // Clearing the callbacks keeps a recycled view from calling this model's lambdas after it
        // is unbound.
        super.unbind(view)
        view.visibleChangeListener = null
        view.fullVisibleChangeListener = null
        view.listener = null
    }

    override fun id(vararg ids: Number?): EpoxyModel<BookListItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<BookListItem> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<BookListItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<BookListItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<BookListItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<BookListItem> {
        super.id(key, id)
        return this
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // The row spans every column; in a 2-span grid this returns 2. A callback set through
        // spanSizeOverride takes precedence over this value.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

}
