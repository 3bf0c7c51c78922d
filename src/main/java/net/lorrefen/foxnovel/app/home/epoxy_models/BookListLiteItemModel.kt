/*
 * Builds and binds one book row in the home list: a programmatically created BookListLiteItem view
 * filled from the fields of this model. A controller sets values through the chained setters, each
 * of which calls onMutation first and, for the four required values, also sets its bit in
 * assignedFlags. addTo then refuses a model that lacks any of them. At bind time Epoxy either
 * copies every field to the view or, given the previous model, only the changed ones, and then
 * handlePostBind has the view rebuild itself. equals and hashCode drive Epoxy's diffing, so
 * whatever they ignore never causes a rebind.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import listener.BookClickListener
import app.feedback.data.Book
import net.lorrefen.foxnovel.app.home.ItemSensorData

class BookListLiteItemModel : EpoxyModel<BookListLiteItem>(), GeneratedModel<BookListLiteItem> {
    // Bits 2 to 5 mark the required book, posId, titleAction and sensorData as set.
    @JvmField
    val assignedFlags = BitSet(9)
    @JvmField
    var realPos: Int = 0
    @JvmField
    var isHot: Boolean = false
    @JvmField
    var book: Book? = null
    @JvmField
    var posId: String? = null
    @JvmField
    var titleAction: String? = null
    @JvmField
    var sensorData: ItemSensorData? = null
    @JvmField
    var visibleChangeListener: Function2<Boolean, ItemSensorData, Unit>? = null
    @JvmField
    var fullVisibleChangeListener: Function2<Boolean, ItemSensorData, Unit>? = null
    @JvmField
    var listener: BookClickListener? = null

    /**
     * Runs after the properties have been copied, so bindData sees the complete new state. The
     * validation first checks that the model was not changed while it was being bound.
     */
    override fun handlePostBind(`object`: BookListLiteItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.", position)
        `object`.bindData()
    }

    /**
     * Only checks that nothing was changed between addTo and this bind; it writes nothing to the
     * view.
     */
    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, `object`: BookListLiteItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position)
    }

    fun setId(s: String): BookListLiteItemModel {
        super.id(s)
        return this
    }

    fun setSpanSizeOverride(overrideCallback: EpoxyModel.SpanSizeOverrideCallback?): BookListLiteItemModel {
        super.spanSizeOverride(overrideCallback)
        return this
    }

    /**
     * The checks run after the model has been added and go in the order posId, titleAction, book,
     * sensorData, and the first missing value throws. For example, a model given only book(...)
     * fails with "A value is required for posId".
     */
    override fun addTo(epoxyController: EpoxyController) {
        super.addTo(epoxyController)
        addWithDebugValidation(epoxyController)
        if (!assignedFlags.get(3)) {
            throw IllegalStateException("A value is required for posId")
        }
        if (!assignedFlags.get(4)) {
            throw IllegalStateException("A value is required for titleAction")
        }
        if (!assignedFlags.get(2)) {
            throw IllegalStateException("A value is required for book")
        }
        if (!assignedFlags.get(5)) {
            throw IllegalStateException("A value is required for sensorData")
        }
    }

    /**
     * Builds the view in code rather than from a layout. It fills the parent's width and takes its
     * height from its content.
     */
    override fun buildView(parent: ViewGroup): View {
        val view: View = BookListLiteItem(parent.context)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun show(): EpoxyModel<BookListLiteItem> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<BookListLiteItem> {
        super.show(show)
        return this
    }

    override fun hide(): EpoxyModel<BookListLiteItem> {
        super.hide()
        return this
    }

    /**
     * Any layout resource is refused, because buildView creates the view itself.
     */
    override fun layout(layoutRes: Int): EpoxyModel<BookListLiteItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        `object`: BookListLiteItem,
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
            visibleWidth, `object`)
    }

    /**
     * The view reacts to the new visibility state before the base class handles it.
     */
    override fun onVisibilityStateChanged(
        visibilityState: Int,
        `object`: BookListLiteItem,
    ) {
        `object`.onVisibilityStateChanged(visibilityState)
        super.onVisibilityStateChanged(visibilityState, `object`)
    }

    /**
     * Drops the three callbacks so a recycled view keeps none of this model's lambdas. The next
     * bind assigns them again.
     */
    override fun unbind(`object`: BookListLiteItem) {
        super.unbind(`object`)
        `object`.visibleChangeListener = null
        `object`.fullVisibleChangeListener = null
        `object`.listener = null
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Lists the data fields only; the three listeners are left out.
     */
    override fun toString(): String {
        return """BookListLiteItemModel_{realPos_Int=$realPos, isHot_Boolean=$isHot, book_Book=$book, posId_String=$posId, titleAction_String=$titleAction, sensorData_ItemSensorData=$sensorData}${super.toString()}"""
    }

    // The builder calls the controllers chain; each marks its required value as set.
    fun withId(key: String): BookListLiteItemModel = setId(key)

    fun setSpanSize(callback: EpoxyModel.SpanSizeOverrideCallback?): BookListLiteItemModel = setSpanSizeOverride(callback)

    /**
     * The onMutation call comes before each assignment, which lets Epoxy reject a change to a
     * model that is already added to a controller.
     */
    fun book(book: Book): BookListLiteItemModel {
        assignedFlags.set(2)
        onMutation()
        this.book = book
        return this
    }

    fun posId(posId: String): BookListLiteItemModel {
        assignedFlags.set(3)
        onMutation()
        this.posId = posId
        return this
    }

    fun titleAction(titleAction: String): BookListLiteItemModel {
        assignedFlags.set(4)
        onMutation()
        this.titleAction = titleAction
        return this
    }

    fun sensorData(sensorData: ItemSensorData): BookListLiteItemModel {
        assignedFlags.set(5)
        onMutation()
        this.sensorData = sensorData
        return this
    }

    /**
     * This value is optional, sets no flag, and keeps its default of 0 until called.
     */
    fun realPos(realPos: Int): BookListLiteItemModel {
        onMutation()
        this.realPos = realPos
        return this
    }

    /**
     * This value is optional as well; it defaults to false and reaches the view as hideScore.
     */
    fun isHot(isHot: Boolean): BookListLiteItemModel {
        onMutation()
        this.isHot = isHot
        return this
    }

    /** A click on the row: the book, its position id, its title action and its sensor data. */
    fun listener(listener: (Book, String, String, ItemSensorData) -> Unit): BookListLiteItemModel {
        // Each call wraps the lambda in a new BookClickListener that simply forwards all four
        // arguments to it.
        onMutation()
        this.listener = object : BookClickListener {
            override fun invoke(book: Book, name: String, tag: String, itemSensorData: ItemSensorData) =
                listener(book, name, tag, itemSensorData)
        }
        return this
    }

    /**
     * Receives a Boolean together with the row's ItemSensorData; the same shape is used for the
     * full-visibility callback below.
     */
    fun visibleChangeListener(listener: (Boolean, ItemSensorData) -> Unit): BookListLiteItemModel {
        onMutation()
        this.visibleChangeListener = listener
        return this
    }

    fun fullVisibleChangeListener(listener: (Boolean, ItemSensorData) -> Unit): BookListLiteItemModel {
        onMutation()
        this.fullVisibleChangeListener = listener
        return this
    }

    /**
     * Compares the data fields one by one after the base class fields. Because listeners count
     * only by whether they are set, two models that differ only in which lambda they hold compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is BookListLiteItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that: BookListLiteItemModel = other
        if (realPos != that.realPos) {
            return false
        }
        if (isHot != that.isHot) {
            return false
        }
        if (book != that.book) {
            return false
        }
        if (posId != that.posId) {
            return false
        }
        if (titleAction != that.titleAction) {
            return false
        }
        if (sensorData != that.sensorData) {
            return false
        }
        // Listeners are compared only by whether they are set.
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            return false
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            return false
        }

        return (listener == null) == (that.listener == null)
    }

    /**
     * Mirrors equals, with each listener adding 1 if set and 0 if not. For example, if the base
     * hash is 0, realPos is 2 and isHot is true, the first two steps give 2 and then 31*2+1 = 63.
     */
    override fun hashCode(): Int {
        var result: Int = super.hashCode() * 28629151 + realPos
        result = 31 * result + (if (isHot) 1 else 0)
        result = 31 * result + (book?.hashCode() ?: 0)
        result = 31 * result + (posId?.hashCode() ?: 0)
        result = 31 * result + (titleAction?.hashCode() ?: 0)
        result = 31 * result + (sensorData?.hashCode() ?: 0)
        result = 31 * result + (if (visibleChangeListener != null) 1 else 0)
        result = 31 * result + (if (fullVisibleChangeListener != null) 1 else 0)
        result = 31 * result + (if (listener != null) 1 else 0)
        return result
    }

    override fun bind(`object`: BookListLiteItem) {
        bindProperties(`object`)
    }

    /**
     * The !! assertions depend on addTo having already required posId, titleAction, book and
     * sensorData. isHot is written to the view's hideScore.
     */
    fun bindProperties(`object`: BookListLiteItem) {
        `object`.posId = posId!!
        `object`.visibleChangeListener = visibleChangeListener
        `object`.fullVisibleChangeListener = fullVisibleChangeListener
        `object`.titleAction = titleAction!!
        `object`.book = book!!
        `object`.sensorData = sensorData!!
        `object`.listener = listener
        `object`.hideScore = isHot
        `object`.realPos = realPos
    }

    /**
     * When the previous model is of another type, nothing can be diffed, so all properties are
     * copied.
     */
    override fun bind(`object`: BookListLiteItem, previousModel: EpoxyModel<*>) {
        if (previousModel !is BookListLiteItemModel) {
            bindProperties(`object`)
            return
        }
        val that: BookListLiteItemModel = previousModel

        // From here on a field is written only if it differs from the previous model. A listener
        // is written only when it goes from null to set or back, so a different non-null lambda is
        // not copied at this point.
        if (posId != that.posId) {
            `object`.posId = posId!!
        }
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            `object`.visibleChangeListener = visibleChangeListener
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            `object`.fullVisibleChangeListener = fullVisibleChangeListener
        }
        if (titleAction != that.titleAction) {
            `object`.titleAction = titleAction!!
        }
        if (book != that.book) {
            `object`.book = book!!
        }
        if (sensorData != that.sensorData) {
            `object`.sensorData = sensorData!!
        }
        if ((listener == null) != (that.listener == null)) {
            `object`.listener = listener
        }
        if (isHot != that.isHot) {
            `object`.hideScore = isHot
        }
        if (realPos != that.realPos) {
            `object`.realPos = realPos
        }
    }

    /**
     * Clears the required-value bits along with every field, so a reused model has to be given its
     * four required values again before addTo passes.
     */
    override fun reset(): EpoxyModel<BookListLiteItem> {
        assignedFlags.clear()
        realPos = 0
        isHot = false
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

    /**
     * Each id overload only passes the key to the base class and returns this for chaining.
     */
    override fun id(key1: Long): EpoxyModel<BookListLiteItem> {
        super.id(key1)
        return this
    }

    override fun id(vararg ids: Number?): EpoxyModel<BookListLiteItem> {
        super.id(*ids)
        return this
    }

    override fun id(key1: Long, key2: Long): EpoxyModel<BookListLiteItem> {
        super.id(key1, key2)
        return this
    }

    override fun id(key1: CharSequence?): EpoxyModel<BookListLiteItem> {
        super.id(key1)
        return this
    }

    override fun id(key1: CharSequence?, vararg other: CharSequence?): EpoxyModel<BookListLiteItem> {
        super.id(key1, *other)
        return this
    }

    override fun id(key1: CharSequence?, key2: Long): EpoxyModel<BookListLiteItem> {
        super.id(key1, key2)
        return this
    }

    override fun spanSizeOverride(overrideCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<BookListLiteItem> {
        super.spanSizeOverride(overrideCallback)
        return this
    }

    /**
     * Every row spans all columns of the grid, whatever the position or count.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * Returns the constant 0.
     */
    public override fun getViewType(): Int {
        return 0
    }
}
