/*
 * Describes one full-width book cell for an Epoxy-driven list, holding the data a
 * BookGridSmallItem view shows and copying it onto that view. Callers build the model through
 * chained setters, and the required ones record their value in a bit set. When the model is added
 * to an EpoxyController, addTo rejects it unless book, recommend and sensorData were set. On bind,
 * every property is pushed to the view, or only the changed ones when a previous model of this
 * type is given, and handlePostBind then asks the view to render. Visibility states are routed to
 * the stored listeners, and unbind detaches the listeners from the recycled view.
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
import app.feedback.data.StoreRecommend
import net.lorrefen.foxnovel.app.home.ItemSensorData

class BookGridSmallItemModel : EpoxyModel<BookGridSmallItem>(), GeneratedModel<BookGridSmallItem> {
    // Tracks which required attributes have been assigned
    val assignedAttributes = BitSet(7)

    /**
     * Optional: no bit tracks it, so it stays 0 until realPos(...) is called.
     */
    var realPos: Int = 0

    var book: Book? = null

    var recommend: StoreRecommend? = null

    var sensorData: ItemSensorData? = null

    var listener: BookClickListener? = null

    /**
     * Called with true or false and the view's sensor data as visibility states change;
     * onVisibilityStateChanged decides which states fire it.
     */
    var visibleChangeListener: ((Boolean, ItemSensorData?) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, ItemSensorData?) -> Unit)? = null

    // Called after the view has been bound
    override fun handlePostBind(view: BookGridSmallItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Runs after bind has copied every property, so the view renders from a complete set of
        // values.
        view.bind()
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Each required value is checked by its bit. For example, a model built with book and
        // recommend but no sensorData fails at bit 3 with the sensorData message.
        if (!assignedAttributes.get(1)) {
            throw IllegalStateException("A value is required for book")
        }
        if (!assignedAttributes.get(3)) {
            throw IllegalStateException("A value is required for sensorData")
        }
        if (!assignedAttributes.get(2)) {
            throw IllegalStateException("A value is required for recommend")
        }
    }

    // Called before the view is bound
    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, view: BookGridSmallItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun buildView(parent: ViewGroup): View {
        return BookGridSmallItem(parent.context).also {
            // Width fills the parent and height follows the content; because the view is built in
            // code, the layout-resource methods below throw.
            it.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun withId(key: String): BookGridSmallItemModel {
        super.id(key)
        return this
    }

    fun withSpanSizeOverride(callback: SpanSizeOverrideCallback?): BookGridSmallItemModel {
        super.spanSizeOverride(callback)
        return this
    }

    override fun bind(view: BookGridSmallItem) {
        view.visibleChangeListener = this.visibleChangeListener
        view.fullVisibleChangeListener = this.fullVisibleChangeListener
        // The !! unwraps rely on addTo having enforced book, sensorData and recommend; if any of
        // them is null here, this throws NullPointerException.
        view.book = this.book!!
        view.sensorData = this.sensorData!!
        view.listener = this.listener
        view.recommend = this.recommend!!
        view.realPos = this.realPos
    }

    override fun bind(
        view: BookGridSmallItem,
        previouslyBoundModel: EpoxyModel<*>
    ) {
        // Another model type gives nothing to compare against, so every property is pushed.
        if (previouslyBoundModel !is BookGridSmallItemModel) {
            bind(view)
            return
        }
        // Listeners are compared only by whether they are set, the same test equals and hashCode
        // use, so a new non-null lambda replacing an old non-null one is not pushed here.
        if ((visibleChangeListener == null) != (previouslyBoundModel.visibleChangeListener == null)) {
            view.visibleChangeListener = this.visibleChangeListener
        }

        if ((fullVisibleChangeListener == null) != (previouslyBoundModel.fullVisibleChangeListener == null)) {
            view.fullVisibleChangeListener = this.fullVisibleChangeListener
        }

        // Data properties are compared with equals, so an unchanged book skips the view's setter.
        if (book != previouslyBoundModel.book) {
            view.book = this.book!!
        }

        if (sensorData != previouslyBoundModel.sensorData) {
            view.sensorData = this.sensorData!!
        }

        if ((listener == null) != (previouslyBoundModel.listener == null)) {
            view.listener = this.listener
        }

        if (recommend != previouslyBoundModel.recommend) {
            view.recommend = this.recommend!!
        }

        if (realPos != previouslyBoundModel.realPos) {
            view.realPos = realPos
        }

    }

    // The builder calls the controllers chain; each marks its required value as set.
    fun setSpanSize(callback: SpanSizeOverrideCallback?): BookGridSmallItemModel = withSpanSizeOverride(callback)

    fun book(book: Book): BookGridSmallItemModel {
        // Marks bit 1 for addTo. onMutation runs before the write so the base class can reject a
        // change to a model that is already added to a controller.
        assignedAttributes.set(1)
        onMutation()
        this.book = book
        return this
    }

    fun recommend(recommend: StoreRecommend): BookGridSmallItemModel {
        assignedAttributes.set(2)
        onMutation()
        this.recommend = recommend
        return this
    }

    fun sensorData(sensorData: ItemSensorData): BookGridSmallItemModel {
        assignedAttributes.set(3)
        onMutation()
        this.sensorData = sensorData
        return this
    }

    fun realPos(realPos: Int): BookGridSmallItemModel {
        onMutation()
        this.realPos = realPos
        return this
    }

    /** A click on the cell: the book, this cell's section, the click's tag and its sensor data. */
    fun listener(listener: (Book, StoreRecommend, String, ItemSensorData) -> Unit): BookGridSmallItemModel {
        // Wraps the caller's lambda in the view's callback type. The view's name argument is
        // discarded and replaced by this model's recommend, which is read when the click fires,
        // not when the listener is set.
        onMutation()
        val model = this
        this.listener = object : BookClickListener {
            override fun invoke(book: Book, name: String, tag: String, itemSensorData: ItemSensorData) =
                listener(book, model.recommend!!, tag, itemSensorData)
        }
        return this
    }

    fun visibleChangeListener(listener: (Boolean, ItemSensorData) -> Unit): BookGridSmallItemModel {
        onMutation()
        // The wrapper drops calls whose sensor data is null, so the caller's lambda only sees
        // non-null data; a (true, null) call from the view is ignored.
        this.visibleChangeListener = { visible, data -> if (data != null) listener(visible, data) }
        return this
    }

    fun fullVisibleChangeListener(listener: (Boolean, ItemSensorData) -> Unit): BookGridSmallItemModel {
        onMutation()
        this.fullVisibleChangeListener = { visible, data -> if (data != null) listener(visible, data) }
        return this
    }

    /**
     * Data fields use equals but listeners count only by presence, so two models that differ just
     * in their lambdas compare equal, and Epoxy treats them as unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is BookGridSmallItemModel) {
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
        if (recommend != other.recommend) {
            return false
        }
        if (sensorData != other.sensorData) {
            return false
        }
        if ((listener == null) != (other.listener == null)) {
            return false
        }
        if ((visibleChangeListener == null) != (other.visibleChangeListener == null)) {
            return false
        }
        return (fullVisibleChangeListener == null) == (other.fullVisibleChangeListener == null)
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun hashCode(): Int {
        // Mixes the same fields that equals compares, adding each field's hash and multiplying by
        // 31. Listeners add 1 when set and 0 otherwise, which keeps hashCode consistent with
        // equals. Int overflow wraps silently in Kotlin.
        var result = (super.hashCode() * 28629151 + realPos) * 31
        result = (result + (book?.hashCode() ?: 0)) * 31
        result = (result + (recommend?.hashCode() ?: 0)) * 31
        result = (result + (sensorData?.hashCode() ?: 0)) * 31
        result = (result + if (listener != null) 1 else 0) * 31
        result = (result + if (visibleChangeListener != null) 1 else 0) * 31
        return result + if (fullVisibleChangeListener != null) 1 else 0
    }

    override fun hide(): EpoxyModel<BookGridSmallItem> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<BookGridSmallItem> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<BookGridSmallItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        totalViewHeight: Int,
        totalViewWidth: Int,
        view: BookGridSmallItem
    ) {
        view.book!!.name
        view.book!!.id
        System.identityHashCode(view)
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            totalViewHeight,
            totalViewWidth,
            view
        )
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: BookGridSmallItem) {
        // Only states 3 to 6 reach the listeners. States 3 and 4 call visibleChangeListener with
        // false and true, and states 5 and 6 call fullVisibleChangeListener with true and false,
        // each passing the view's current sensor data.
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

    override fun reset(): EpoxyModel<BookGridSmallItem> {
        // With the bits cleared, a reused model must go through book, recommend and sensorData
        // again before addTo accepts it.
        assignedAttributes.clear()
        realPos = 0
        book = null
        recommend = null
        sensorData = null
        listener = null
        visibleChangeListener = null
        fullVisibleChangeListener = null
        super.reset()
        return this
    }

    override fun show(): EpoxyModel<BookGridSmallItem> {
        super.show()
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: SpanSizeOverrideCallback?): EpoxyModel<BookGridSmallItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun toString(): String {
        // Listeners are left out, matching their presence-only role in equals.
        return "BookGridSmallItemModel_{realPos_Int=" + realPos + ", book_Book=" + book +
            ", recommend_StoreRecommend=" + recommend +
            ", sensorData_ItemSensorData=" + sensorData + "}" + super.toString()
    }

    override fun unbind(view: BookGridSmallItem) {
        // Clearing the callbacks keeps a recycled view from calling this model's lambdas after it
        // is unbound.
        super.unbind(view)
        view.listener = null
        view.visibleChangeListener = null
        view.fullVisibleChangeListener = null
    }

    override fun id(vararg ids: Number?): EpoxyModel<BookGridSmallItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<BookGridSmallItem> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<BookGridSmallItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<BookGridSmallItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<BookGridSmallItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<BookGridSmallItem> {
        super.id(key, id)
        return this
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // The cell spans the whole row; in a 3-span grid this returns 3. A callback set through
        // spanSizeOverride takes precedence over this value.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }
}
