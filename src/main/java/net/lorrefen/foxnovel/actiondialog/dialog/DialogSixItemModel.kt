/*
 * Epoxy model that shows a book item in a DialogSixItem view built in code. Chained setters store
 * each value and mark it in assignedFields, and addTo rejects the model unless book and title were
 * set. Binding either copies every field to the view or, given the previously bound model, copies
 * only those that differ; handlePostBind then calls bindBookData once the fields are in place.
 * equals and hashCode cover the same fields, so Epoxy can diff models and detect changes made
 * after adding.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import app.framework.common.ui.reader_group.extra.MultiClickListener
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import app.feedback.data.Book

class DialogSixItemModel : EpoxyModel<DialogSixItem>(), GeneratedModel<DialogSixItem> {

    /**
     * Records which setters ran; addTo checks bits 1 and 2, and reset clears every bit.
     */
    val assignedFields = BitSet(6)

    var inLib: Boolean = false

    @Nullable
    var title: String? = null

    @Nullable
    var book: Book? = null

    @Nullable
    var listener: android.view.View.OnClickListener? = null


    @CallSuper
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)

        // The checks run after the model is registered and debug validation is set up, and a
        // missing book or title throws IllegalStateException from the controller's model building.
        if (!assignedFields.get(2)) {
            throw IllegalStateException("A value is required for book")
        }

        if (!assignedFields.get(1)) {
            throw IllegalStateException("A value is required for title")
        }
    }

    @CallSuper
    override fun reset(): EpoxyModel<DialogSixItem> {
        // Returns every field to its default, so a reused model starts with nothing assigned.
        assignedFields.clear()
        inLib = false
        title = null
        book = null
        listener = null
        super.reset()
        return this
    }

    override fun getViewType(): Int = 0

    @CallSuper
    override fun bind(view: DialogSixItem, previouslyBoundModel: EpoxyModel<*>) {
        // With no previous model of this class there is nothing to diff against, so every field is
        // written.
        if (previouslyBoundModel !is DialogSixItemModel) {
            bindFields(view)
            return
        }

        // Book is rewritten when nullness differs or when equals finds the books differ.
        if (if (book == null) previouslyBoundModel.book != null else !book!!.equals(previouslyBoundModel.book)) {
            view.bookData = book
        }

        if (inLib != previouslyBoundModel.inLib) {
            view.inLib = inLib
        }

        // Listeners are compared only by nullness, as in equals, so replacing one non-null
        // listener with another leaves the view's old listener in place.
        if ((listener == null) != (previouslyBoundModel.listener == null)) {
            view.listener = listener
        }

        // Title is rewritten on any change, and the !! needs it to be non-null at that point.
        if (if (title == null) previouslyBoundModel.title != null else title != previouslyBoundModel.title) {
            view.title = title!!
        }
    }

    override fun handlePostBind(view: DialogSixItem, position: Int) {
        // Epoxy checks that the model's state still matches the state it had when added;
        // bindBookData then runs after bind has set every field.
        EpoxyModel@ this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.bindBookData()
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, view: DialogSixItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    @CallSuper
    override fun bind(view: DialogSixItem) {
        this.bindFields(view)
    }

    /**
     * States 3 and 4 report full visibility off and on, and states 5 and 6 report visibility on
     * and off. Callbacks that are not set are skipped by the safe calls, and the base class is
     * called for every state.
     */
    @CallSuper
    override fun onVisibilityStateChanged(visibilityState: Int, view: DialogSixItem) {
        // Epoxy visibility state codes
        when (visibilityState) {
            0 -> {
                view.book.name
            }

            1 -> {
                view.book.name
            }

            2 -> {
                view.book.name
            }

            3 -> {
                view.fullVisibleChangeListener?.invoke(false)
                view.book.name
            }

            4 -> {
                view.fullVisibleChangeListener?.invoke(true)
                view.book.name
            }

            5 -> {
                view.visibleChangeListener?.invoke(true)
                view.book.name
                view.book.id
            }

            6 -> {
                view.visibleChangeListener?.invoke(false)
                view.book.name
            }

            else -> {}
        }

        super.onVisibilityStateChanged(visibilityState, view)
    }

    @CallSuper
    override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, view: DialogSixItem) {
        val book = view.book
        System.identityHashCode(view)
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    @CallSuper
    override fun unbind(view: DialogSixItem) {
        // Drops the three callbacks so a recycled view cannot invoke a previous model's listeners.
        super.unbind(view)
        view.listener = null
        view.visibleChangeListener = null
        view.fullVisibleChangeListener = null
    }

    /**
     * The view comes from buildView, so asking for a layout resource throws.
     */
    @LayoutRes
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * The base comparison must pass as well. Listener is compared only by nullness, and the other
     * fields by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DialogSixItemModel) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        val oModel = other as DialogSixItemModel;

        if (inLib != oModel.inLib) {
            return false
        }

        if (if (title == null) oModel.title != null else title != oModel.title) {
            return false
        }


        if (if (book == null) oModel.book != null else book != oModel.book) {
            return false
        }

        return (listener == null) == (oModel.listener == null)
    }

    override fun hashCode(): Int {
        // Mixes the same fields as equals in Int arithmetic, which wraps on overflow, so negative
        // results are normal; since listener counts only as 1 or 0, models that equals treats as
        // equal hash alike.
        val hasCode =
            ((((super.hashCode() * 28629151 + (if (inLib) 1 else 0)) * 31 + (title?.hashCode()
                ?: 0)) * 31 + (book?.hashCode()
                ?: 0)) * 31 + (if (listener != null) 1 else 0)) * 961
        return hasCode
    }

    override fun toString(): String {
        return "DialogSixItemModel_{inLib_Boolean=" + inLib + ", title_String=" + title + ", book_Book=" + book + ", listener_OnClickListener=" + listener + "}" + super.toString()
    }

    /**
     * Clears the two visibility callbacks, then writes every field; like the diff path, it needs a
     * non-null title.
     */
    fun bindFields(view: DialogSixItem) {
        view.visibleChangeListener = null
        view.fullVisibleChangeListener = null
        view.bookData = book
        view.inLib = inLib
        view.listener = listener
        view.title = title!!
    }

    override fun layout(@LayoutRes layoutRes: Int): EpoxyModel<DialogSixItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun show(): EpoxyModel<DialogSixItem> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<DialogSixItem> {
        super.show(show)
        return this
    }

    override fun hide(): EpoxyModel<DialogSixItem> {
        super.hide()
        return this
    }

    /**
     * The id overrides return EpoxyModel, but this returns the concrete type, so the typed setters
     * can still be chained after it.
     */
    fun withId(id: String): DialogSixItemModel {
        super.id(id)
        return this
    }

    override fun id(id: Long): EpoxyModel<DialogSixItem> {
        super.id(id)
        return this
    }

    override fun id(id: Long, id2: Long): EpoxyModel<DialogSixItem> {
        super.id(id, id2)
        return this
    }

    override fun id(id: CharSequence?): EpoxyModel<DialogSixItem> {
        super.id(id)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence):
        EpoxyModel<DialogSixItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<DialogSixItem> {
        super.id(key, id)
        return this
    }

    override fun id(vararg ids: Number): EpoxyModel<DialogSixItem> {
        super.id(*ids)
        return this
    }


    override fun spanSizeOverride(spanSizeOverride: SpanSizeOverrideCallback?): EpoxyModel<DialogSixItem> {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    /**
     * Full width and wrap-content height, in MarginLayoutParams so the view can carry margins.
     */
    override fun buildView(parent: ViewGroup) = DialogSixItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Always takes every span, so in a grid each item fills a whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    /** The setters the controller chains, each marking its field as assigned (bit 0 inLib, 1 title, 2 book, 3 listener). */
    fun inLib(inLib: Boolean): DialogSixItemModel {
        // onMutation runs before the assignment, letting Epoxy's validation flag changes to a
        // model that is already added to a controller.
        assignedFields.set(0)
        onMutation()
        this.inLib = inLib
        return this
    }

    fun title(title: String?): DialogSixItemModel {
        // A null title still sets bit 1, so it passes the addTo check.
        assignedFields.set(1)
        onMutation()
        this.title = title
        return this
    }

    fun book(book: Book?): DialogSixItemModel {
        assignedFields.set(2)
        onMutation()
        this.book = book
        return this
    }

    fun listener(listener: android.view.View.OnClickListener?): DialogSixItemModel {
        assignedFields.set(3)
        onMutation()
        this.listener = listener
        return this
    }
}
