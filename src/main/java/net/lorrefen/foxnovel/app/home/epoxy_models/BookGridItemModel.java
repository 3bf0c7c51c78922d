/*
 * Describes one book cell for an Epoxy grid and copies its values onto a BookGridItem view built
 * in code. The setters for book, posId, titleAction and sensorData mark them in a bit set, and
 * addTo checks that all four were given; realPos and the three listeners are optional. Binding
 * copies the values to the view, either all of them or only those changed since the previous
 * model, after which handlePostBind lets the view bind itself. Visibility state changes reach the
 * listeners stored on the view, and unbind removes them. realPos takes part in equality and
 * hashing but is never copied to the view; it is read back through getRealPos.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;
import listener.BookClickListener;
import app.feedback.data.Book;
import net.lorrefen.foxnovel.app.home.ItemSensorData;

public final class BookGridItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bits 1 to 4 mark book, posId, titleAction and sensorData as given. Nothing in this class
     * sets any other bit.
     */
    public final BitSet assignedFlags = new BitSet(8);
    public Book book_Book;
    /**
     * Defaults to 0, and reset returns it to 0.
     */
    public int realPos_Int = 0;
    public String posId_String;
    public String titleAction_String;
    public ItemSensorData sensorData_ItemSensorData;
    public BookClickListener listener_BookClickListener = null;
    public Function2 visibleChangeListener_Function2 = null;
    public Function2 fullVisibleChangeListener_Function2 = null;

    public BookGridItemModel() {
    }

    /**
     * Runs after bind, so the view's own bind sees every value bind has copied. The check before
     * it confirms the model was not changed during the bind call.
     */
    @Override
    public final void handlePostBind(Object object, int position) {
        BookGridItem bookGridItem = (BookGridItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        bookGridItem.bind();
    }

    /**
     * Runs before bind and checks the model's state against the state it had when it was added to
     * the controller.
     */
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after the model has been added, in the order posId, titleAction, book,
        // sensorData. For example, a model that sets only posId and book fails with the
        // titleAction message.
        if (!this.assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for posId");
        } else if (!this.assignedFlags.get(3)) {
            throw new IllegalStateException("A value is required for titleAction");
        } else if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.assignedFlags.get(4)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    /**
     * No layout resource is ever used, because buildView makes the view; layout throws as well.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Only casts the view and forwards the call; no per-item work is done when the visible
     * percentages change.
     */
    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, (BookGridItem) obj);
    }

    // States 3 and 4 notify the item's full-visibility listener, 5 and 6 its visibility listener.
    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        BookGridItem bookGridItem = (BookGridItem) obj;
        // Every state from 0 to 6 reads bookId and status, so the view must hold a non-null book
        // whenever any of them arrives. Other values go straight to the base call.
        if (visibilityState == 0) {
            int bookId = bookGridItem.getBook().bookId;
            int status = bookGridItem.getBook().status;
        } else if (visibilityState == 1) {
            int bookId = bookGridItem.getBook().bookId;
            int status = bookGridItem.getBook().status;
        } else if (visibilityState == 2) {
            int bookId = bookGridItem.getBook().bookId;
            int status = bookGridItem.getBook().status;
        } else if (visibilityState == 3) {
            // Read from the view rather than the model, so this is the listener the last bind set,
            // and it is null once unbind has run. State 3 passes false and state 4 passes true.
            Function2 listener = bookGridItem.fullVisibleChangeListener;
            if (listener != null) {
                listener.invoke(Boolean.FALSE, bookGridItem.getSensorData());
            }
            int bookId = bookGridItem.getBook().bookId;
            int status = bookGridItem.getBook().status;
        } else if (visibilityState == 4) {
            Function2 listener = bookGridItem.fullVisibleChangeListener;
            if (listener != null) {
                listener.invoke(Boolean.TRUE, bookGridItem.getSensorData());
            }
            int bookId = bookGridItem.getBook().bookId;
            int status = bookGridItem.getBook().status;
        } else if (visibilityState == 5) {
            // State 5 passes true and state 6 passes false, together with the view's sensor data.
            Function2 listener = bookGridItem.visibleChangeListener;
            if (listener != null) {
                listener.invoke(Boolean.TRUE, bookGridItem.getSensorData());
            }
            int bookId = bookGridItem.getBook().bookId;
            int status = bookGridItem.getBook().status;
        } else if (visibilityState == 6) {
            Function2 listener = bookGridItem.visibleChangeListener;
            if (listener != null) {
                listener.invoke(Boolean.FALSE, bookGridItem.getSensorData());
            }
            int bookId = bookGridItem.getBook().bookId;
            int status = bookGridItem.getBook().status;
        }
        super.onVisibilityStateChanged(visibilityState, bookGridItem);
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(long id, long id2) {
        super.id(id, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... keys) {
        super.id(keys);
        return this;
    }

    /**
     * Same as id(CharSequence) but returns BookGridItemModel, so the typed setters can follow in a
     * chain.
     */
    public final BookGridItemModel withId(String id) {
        super.id(id);
        return this;
    }

    // The builder calls the controllers chain; each marks its required value as set.
    public final BookGridItemModel book(Book book) {
        assignedFlags.set(1);
        onMutation();
        this.book_Book = book;
        return this;
    }

    public final BookGridItemModel posId(String posId) {
        assignedFlags.set(2);
        onMutation();
        this.posId_String = posId;
        return this;
    }

    public final BookGridItemModel titleAction(String titleAction) {
        assignedFlags.set(3);
        onMutation();
        this.titleAction_String = titleAction;
        return this;
    }

    public final BookGridItemModel sensorData(ItemSensorData sensorData) {
        assignedFlags.set(4);
        onMutation();
        this.sensorData_ItemSensorData = sensorData;
        return this;
    }

    /**
     * Sets no required bit. realPos changes equals and hashCode, but neither bind method copies it
     * to the view.
     */
    public final BookGridItemModel realPos(int realPos) {
        onMutation();
        this.realPos_Int = realPos;
        return this;
    }

    /** A click on the cell: the book, its position id, its title action and its sensor data. */
    public final BookGridItemModel listener(
            kotlin.jvm.functions.Function4<? super Book, ? super String, ? super String, ? super ItemSensorData, kotlin.Unit> listener) {
        onMutation();
        // Each call builds a new wrapper that forwards the four arguments to the Kotlin function
        // and drops its result. Because listeners are compared only by being set, a fresh wrapper
        // does not make two models unequal.
        this.listener_BookClickListener = (book, name, tag, itemSensorData) -> {
            listener.invoke(book, name, tag, itemSensorData);
        };
        return this;
    }

    public final BookGridItemModel visibleChangeListener(
            Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> listener) {
        // The function later receives true or false together with the view's sensor data, as
        // onVisibilityStateChanged passes them; the full-visibility setter below works the same
        // way.
        onMutation();
        this.visibleChangeListener_Function2 = listener;
        return this;
    }

    public final BookGridItemModel fullVisibleChangeListener(
            Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> listener) {
        onMutation();
        this.fullVisibleChangeListener_Function2 = listener;
        return this;
    }

    /**
     * Same as spanSizeOverride but returns BookGridItemModel, so it can be chained.
     */
    public final BookGridItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel show(boolean shouldShow) {
        super.show(shouldShow);
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel reset() {
        // Clears the required bits and puts realPos back to 0, so a reused model must be given all
        // four required values again.
        this.assignedFlags.clear();
        this.realPos_Int = 0;
        this.book_Book = null;
        this.posId_String = null;
        this.titleAction_String = null;
        this.sensorData_ItemSensorData = null;
        this.listener_BookClickListener = null;
        this.visibleChangeListener_Function2 = null;
        this.fullVisibleChangeListener_Function2 = null;
        super.reset();
        return this;
    }

    @Override
    public final void bind(Object object) {
        bindItem((BookGridItem) object);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        BookGridItem bookGridItem = new BookGridItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the cell fills its parent's width and is
        // as tall as its content.
        bookGridItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return bookGridItem;
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        BookGridItem bookGridItem = (BookGridItem) object;
        // Only a previous BookGridItemModel can be diffed against; any other previous model leads
        // to a full copy.
        if (!(previousModel instanceof BookGridItemModel)) {
            bindItem(bookGridItem);
            return;
        }
        BookGridItemModel bookGridItemModel = (BookGridItemModel) previousModel;
        String posId = this.posId_String;
        // Values are compared null-safely and copied only when they differ. For example, a new
        // book equal to the old one is not written again.
        if (posId == null ? bookGridItemModel.posId_String != null : !posId.equals(bookGridItemModel.posId_String)) {
            bookGridItem.posId = this.posId_String;
        }
        Function2 visibleChangeListener = this.visibleChangeListener_Function2;
        // Listeners count only by whether they are set, so swapping one non-null listener for
        // another is not pushed to the view here.
        if ((visibleChangeListener == null) != (bookGridItemModel.visibleChangeListener_Function2 == null)) {
            bookGridItem.setVisibleChangeListener(visibleChangeListener);
        }
        Function2 fullVisibleChangeListener = this.fullVisibleChangeListener_Function2;
        if ((fullVisibleChangeListener == null) != (bookGridItemModel.fullVisibleChangeListener_Function2 == null)) {
            bookGridItem.setFullVisibleChangeListener(fullVisibleChangeListener);
        }
        String titleAction = this.titleAction_String;
        if (titleAction == null ? bookGridItemModel.titleAction_String != null : !titleAction.equals(bookGridItemModel.titleAction_String)) {
            bookGridItem.titleAction = this.titleAction_String;
        }
        Book book = this.book_Book;
        if (book == null ? bookGridItemModel.book_Book != null : !book.equals(bookGridItemModel.book_Book)) {
            bookGridItem.book = this.book_Book;
        }
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        if (itemSensorData == null ? bookGridItemModel.sensorData_ItemSensorData != null : !itemSensorData.equals(bookGridItemModel.sensorData_ItemSensorData)) {
            bookGridItem.sensorData = this.sensorData_ItemSensorData;
        }
        BookClickListener bookClickListener = this.listener_BookClickListener;
        if ((bookClickListener == null) != (bookGridItemModel.listener_BookClickListener == null)) {
            bookGridItem.setListener(bookClickListener);
        }
    }

    /**
     * Writes every value to the view, nulls included; realPos is not among them.
     */
    public final void bindItem(BookGridItem bookGridItem) {
        bookGridItem.posId = this.posId_String;
        bookGridItem.setVisibleChangeListener(this.visibleChangeListener_Function2);
        bookGridItem.setFullVisibleChangeListener(this.fullVisibleChangeListener_Function2);
        bookGridItem.titleAction = this.titleAction_String;
        bookGridItem.book = this.book_Book;
        bookGridItem.sensorData = this.sensorData_ItemSensorData;
        bookGridItem.setListener(this.listener_BookClickListener);
    }

    @Override
    public final void unbind(Object object) {
        BookGridItem bookGridItem = (BookGridItem) object;
        // Only the listeners are dropped, so the recycled view no longer calls this model's
        // functions. The data values stay on the view until the next bind.
        super.unbind(bookGridItem);
        bookGridItem.setListener(null);
        bookGridItem.setVisibleChangeListener(null);
        bookGridItem.setFullVisibleChangeListener(null);
    }

    /**
     * Returns the whole span count, so in a 2-column grid each cell fills both columns.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final String toString() {
        return "BookGridItemModel_{realPos_Int=" + this.realPos_Int + ", book_Book=" + this.book_Book + ", posId_String=" + this.posId_String + ", titleAction_String=" + this.titleAction_String + ", sensorData_ItemSensorData=" + this.sensorData_ItemSensorData + "}" + super.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BookGridItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BookGridItemModel bookGridItemModel = (BookGridItemModel) o;
        // realPos is compared first, then each value null-safely, then the listeners by whether
        // they are set. This matches hashCode.
        if (this.realPos_Int != bookGridItemModel.realPos_Int) {
            return false;
        }
        Book book = this.book_Book;
        if (book == null ? bookGridItemModel.book_Book != null : !book.equals(bookGridItemModel.book_Book)) {
            return false;
        }
        String posId = this.posId_String;
        if (posId == null ? bookGridItemModel.posId_String != null : !posId.equals(bookGridItemModel.posId_String)) {
            return false;
        }
        String titleAction = this.titleAction_String;
        if (titleAction == null ? bookGridItemModel.titleAction_String != null : !titleAction.equals(bookGridItemModel.titleAction_String)) {
            return false;
        }
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        if (itemSensorData == null ? bookGridItemModel.sensorData_ItemSensorData != null : !itemSensorData.equals(bookGridItemModel.sensorData_ItemSensorData)) {
            return false;
        }
        if ((this.listener_BookClickListener == null) != (bookGridItemModel.listener_BookClickListener == null)) {
            return false;
        }
        if ((this.visibleChangeListener_Function2 == null) != (bookGridItemModel.visibleChangeListener_Function2 == null)) {
            return false;
        }
        return (this.fullVisibleChangeListener_Function2 == null) == (bookGridItemModel.fullVisibleChangeListener_Function2 == null);
    }

    @Override
    public final int hashCode() {
        // The base hash is scaled and realPos added before the same multiply-by-31 mixing used for
        // the other values. Null values add 0, and each set listener adds 1.
        int hashCode = ((super.hashCode() * 28629151) + this.realPos_Int) * 31;
        Book book = this.book_Book;
        int hashCode2 = (((((((hashCode + (book != null ? book.hashCode() : 0)) * 31) + (this.posId_String != null ? this.posId_String.hashCode() : 0)) * 31) + (this.titleAction_String != null ? this.titleAction_String.hashCode() : 0)) * 31) + (this.sensorData_ItemSensorData != null ? this.sensorData_ItemSensorData.hashCode() : 0)) * 31;
        return ((((hashCode2 + (this.listener_BookClickListener != null ? 1 : 0)) * 31) + (this.visibleChangeListener_Function2 != null ? 1 : 0)) * 31) + (this.fullVisibleChangeListener_Function2 != null ? 1 : 0);
    }

    /** The position in the list, as the grid's item offsets read it. */
    public int getRealPos() {
        return realPos_Int;
    }

    public ItemSensorData getSensorData() {
        return sensorData_ItemSensorData;
    }
}
