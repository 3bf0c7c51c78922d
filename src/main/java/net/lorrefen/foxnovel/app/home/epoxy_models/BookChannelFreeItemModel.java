/*
 * Describes one book cell for an Epoxy RecyclerView and copies its values onto a
 * BookChannelFreeItem view that is built in code rather than inflated. A caller chains the
 * setters, which record the four required values in a bit set and call onMutation before writing.
 * addTo then refuses the model unless all four were given. On bind the values are copied to the
 * view, either all of them or only those that differ from the previous model, and handlePostBind
 * then lets the view bind itself. Visibility state changes become calls on the listeners held by
 * the view, and unbind clears those listeners so a recycled view stops reporting to them.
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

public final class BookChannelFreeItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bits 1 to 4 are set by book, posId, titleAction and sensorData. The three listener setters
     * set no bit, so addTo never requires them. reset clears the whole set.
     */
    public final BitSet assignedFlags = new BitSet(8);
    public Book book_Book;
    public String posId_String;
    public String titleAction_String;
    public ItemSensorData sensorData_ItemSensorData;
    /**
     * The listener fields default to null. In equals, hashCode and the diffing bind they count
     * only by whether they are set.
     */
    public BookClickListener listener_BookClickListener = null;
    public Function2 visibleChangeListener_Function2 = null;
    public Function2 fullVisibleChangeListener_Function2 = null;

    public BookChannelFreeItemModel() {
    }

    /**
     * Runs after bind, so the view's own bind step sees every value that bind or bindItem has
     * already copied. The check first confirms the model was not changed during the bind call.
     */
    @Override
    public final void handlePostBind(Object object, int position) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        bookChannelFreeItem.bind();
    }

    /**
     * Runs before bind and checks that the model's state is still the one it had when it was added
     * to the controller.
     */
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // These checks run after the model has been handed to the controller, in the order posId,
        // titleAction, book, sensorData, and the first missing value names the error. For example,
        // a model given only book and sensorData throws the posId message.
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
     * Views come from buildView, so asking for a layout resource always throws, both here and
     * through layout.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeight, int totalWidth, Object obj) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) obj;
        // The view must already hold a book, because its bookId is read before the event is passed
        // on to the base class.
        int bookId = bookChannelFreeItem.getBook().bookId;
        System.identityHashCode(bookChannelFreeItem);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeight, totalWidth, bookChannelFreeItem);
    }

    // States 3 and 4 notify the item's full-visibility listener, 5 and 6 its visibility listener.
    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) obj;
        // States 0 to 2 only read the book id, so they also need a bound book. Any state outside 0
        // to 6 goes straight to the base call.
        if (visibilityState == 0) {
            int bookId = bookChannelFreeItem.getBook().bookId;
        } else if (visibilityState == 1) {
            int bookId = bookChannelFreeItem.getBook().bookId;
        } else if (visibilityState == 2) {
            int bookId = bookChannelFreeItem.getBook().bookId;
        } else if (visibilityState == 3) {
            int bookId = bookChannelFreeItem.getBook().bookId;
            // The listener is read from the view, not from this model, so it is the one the last
            // bind pushed and it is null after unbind. State 3 passes false and state 4 passes
            // true, each with the view's sensor data.
            Function2 listener = bookChannelFreeItem.fullVisibleChangeListener;
            if (listener != null) {
                listener.invoke(Boolean.FALSE, bookChannelFreeItem.getSensorData());
            }
        } else if (visibilityState == 4) {
            Function2 listener = bookChannelFreeItem.fullVisibleChangeListener;
            if (listener != null) {
                listener.invoke(Boolean.TRUE, bookChannelFreeItem.getSensorData());
            }
            int bookId = bookChannelFreeItem.getBook().bookId;
        } else if (visibilityState == 5) {
            // State 5 passes true and state 6 passes false, each with the view's sensor data.
            Function2 listener = bookChannelFreeItem.visibleChangeListener;
            if (listener != null) {
                listener.invoke(Boolean.TRUE, bookChannelFreeItem.getSensorData());
            }
            int bookId = bookChannelFreeItem.getBook().bookId;
        } else if (visibilityState == 6) {
            Function2 listener = bookChannelFreeItem.visibleChangeListener;
            if (listener != null) {
                listener.invoke(Boolean.FALSE, bookChannelFreeItem.getSensorData());
            }
            int bookId = bookChannelFreeItem.getBook().bookId;
        }
        super.onVisibilityStateChanged(visibilityState, bookChannelFreeItem);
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
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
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
     * Same as id(CharSequence) but returns this class, so the typed setters can follow in a chain.
     */
    public final BookChannelFreeItemModel withId(String id) {
        super.id(id);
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
        // Returns every field to its default and clears the required-value bits. A reused model
        // must therefore be given all four required values again before addTo accepts it.
        this.assignedFlags.clear();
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
        bindItem((BookChannelFreeItem) object);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the cell is as wide as its content and
        // as tall as its parent.
        BookChannelFreeItem bookChannelFreeItem = new BookChannelFreeItem(parent.getContext());
        bookChannelFreeItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -1));
        return bookChannelFreeItem;
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) object;
        // A previous model of another class gives no basis for a diff, so every value is copied.
        if (!(previousModel instanceof BookChannelFreeItemModel)) {
            bindItem(bookChannelFreeItem);
            return;
        }
        BookChannelFreeItemModel bookChannelFreeItemModel = (BookChannelFreeItemModel) previousModel;
        String posId = this.posId_String;
        // Each value is copied only when it differs, using null-safe equality. For example, posId
        // "a" after "a" is left alone, while null after "a" writes null to the view.
        if (posId == null ? bookChannelFreeItemModel.posId_String != null : !posId.equals(bookChannelFreeItemModel.posId_String)) {
            bookChannelFreeItem.posId = this.posId_String;
        }
        Function2 visibleChangeListener = this.visibleChangeListener_Function2;
        // Listeners are compared only by whether they are set, so replacing one non-null listener
        // with another is not pushed to the view by this method.
        if ((visibleChangeListener == null) != (bookChannelFreeItemModel.visibleChangeListener_Function2 == null)) {
            bookChannelFreeItem.setVisibleChangeListener(visibleChangeListener);
        }
        Function2 fullVisibleChangeListener = this.fullVisibleChangeListener_Function2;
        if ((fullVisibleChangeListener == null) != (bookChannelFreeItemModel.fullVisibleChangeListener_Function2 == null)) {
            bookChannelFreeItem.setFullVisibleChangeListener(fullVisibleChangeListener);
        }
        String titleAction = this.titleAction_String;
        if (titleAction == null ? bookChannelFreeItemModel.titleAction_String != null : !titleAction.equals(bookChannelFreeItemModel.titleAction_String)) {
            bookChannelFreeItem.titleAction = this.titleAction_String;
        }
        Book book = this.book_Book;
        if (book == null ? bookChannelFreeItemModel.book_Book != null : !book.equals(bookChannelFreeItemModel.book_Book)) {
            bookChannelFreeItem.book = this.book_Book;
        }
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        if (itemSensorData == null ? bookChannelFreeItemModel.sensorData_ItemSensorData != null : !itemSensorData.equals(bookChannelFreeItemModel.sensorData_ItemSensorData)) {
            bookChannelFreeItem.sensorData = this.sensorData_ItemSensorData;
        }
        BookClickListener bookClickListener = this.listener_BookClickListener;
        if ((bookClickListener == null) != (bookChannelFreeItemModel.listener_BookClickListener == null)) {
            bookChannelFreeItem.setListener(bookClickListener);
        }
    }

    /**
     * Copies every value onto the view, nulls included. This runs on the first bind and whenever
     * the previous model is of another class.
     */
    public final void bindItem(BookChannelFreeItem bookChannelFreeItem) {
        bookChannelFreeItem.posId = this.posId_String;
        bookChannelFreeItem.setVisibleChangeListener(this.visibleChangeListener_Function2);
        bookChannelFreeItem.setFullVisibleChangeListener(this.fullVisibleChangeListener_Function2);
        bookChannelFreeItem.titleAction = this.titleAction_String;
        bookChannelFreeItem.book = this.book_Book;
        bookChannelFreeItem.sensorData = this.sensorData_ItemSensorData;
        bookChannelFreeItem.setListener(this.listener_BookClickListener);
    }

    @Override
    public final void unbind(Object object) {
        BookChannelFreeItem bookChannelFreeItem = (BookChannelFreeItem) object;
        // Only the three listeners are cleared. book, posId, titleAction and sensorData stay on
        // the view until the next bind overwrites them.
        super.unbind(bookChannelFreeItem);
        bookChannelFreeItem.setListener(null);
        bookChannelFreeItem.setVisibleChangeListener(null);
        bookChannelFreeItem.setFullVisibleChangeListener(null);
    }

    /**
     * Returns the full span count, so in a 3-column grid this cell fills all 3 columns.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Lists the four data values followed by the base class's text; the listeners are left out.
     */
    @Override
    public final String toString() {
        return "BookChannelFreeItemModel_{realPos_Int=0, book_Book=" + this.book_Book + ", posId_String=" + this.posId_String + ", titleAction_String=" + this.titleAction_String + ", sensorData_ItemSensorData=" + this.sensorData_ItemSensorData + "}" + super.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BookChannelFreeItemModel)) {
            return false;
        }
        // The base class compares its own state first. Then each value is compared null-safely and
        // each listener only by whether it is set, which matches hashCode.
        if (!super.equals(o)) {
            return false;
        }
        BookChannelFreeItemModel bookChannelFreeItemModel = (BookChannelFreeItemModel) o;
        Book book = this.book_Book;
        if (book == null ? bookChannelFreeItemModel.book_Book != null : !book.equals(bookChannelFreeItemModel.book_Book)) {
            return false;
        }
        String posId = this.posId_String;
        if (posId == null ? bookChannelFreeItemModel.posId_String != null : !posId.equals(bookChannelFreeItemModel.posId_String)) {
            return false;
        }
        String titleAction = this.titleAction_String;
        if (titleAction == null ? bookChannelFreeItemModel.titleAction_String != null : !titleAction.equals(bookChannelFreeItemModel.titleAction_String)) {
            return false;
        }
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        if (itemSensorData == null ? bookChannelFreeItemModel.sensorData_ItemSensorData != null : !itemSensorData.equals(bookChannelFreeItemModel.sensorData_ItemSensorData)) {
            return false;
        }
        if ((this.listener_BookClickListener == null) != (bookChannelFreeItemModel.listener_BookClickListener == null)) {
            return false;
        }
        if ((this.visibleChangeListener_Function2 == null) != (bookChannelFreeItemModel.visibleChangeListener_Function2 == null)) {
            return false;
        }
        return (this.fullVisibleChangeListener_Function2 == null) == (bookChannelFreeItemModel.fullVisibleChangeListener_Function2 == null);
    }

    @Override
    public final int hashCode() {
        // Mixes the base hash with each value's hash, multiplying by 31 between steps, with null
        // values adding 0 and each set listener adding 1. This way, models that are equal under
        // equals always hash alike.
        int hashCode = super.hashCode();
        Book book = this.book_Book;
        int hashCode2 = ((((((((hashCode * 887503681) + (book != null ? book.hashCode() : 0)) * 31) + (this.posId_String != null ? this.posId_String.hashCode() : 0)) * 31) + (this.titleAction_String != null ? this.titleAction_String.hashCode() : 0)) * 31) + (this.sensorData_ItemSensorData != null ? this.sensorData_ItemSensorData.hashCode() : 0)) * 31;
        return ((((hashCode2 + (this.listener_BookClickListener != null ? 1 : 0)) * 31) + (this.visibleChangeListener_Function2 != null ? 1 : 0)) * 31) + (this.fullVisibleChangeListener_Function2 != null ? 1 : 0);
    }
    public final BookChannelFreeItemModel book(Book book) {
        // Each required setter marks its bit before writing, and addTo checks those bits later.
        assignedFlags.set(1);
        onMutation();
        this.book_Book = book;
        return this;
    }

    public final BookChannelFreeItemModel posId(String posId) {
        assignedFlags.set(2);
        onMutation();
        this.posId_String = posId;
        return this;
    }

    public final BookChannelFreeItemModel titleAction(String titleAction) {
        assignedFlags.set(3);
        onMutation();
        this.titleAction_String = titleAction;
        return this;
    }

    public final BookChannelFreeItemModel sensorData(ItemSensorData sensorData) {
        assignedFlags.set(4);
        onMutation();
        this.sensorData_ItemSensorData = sensorData;
        return this;
    }

    public final BookChannelFreeItemModel listener(BookClickListener listener) {
        // The listener setters call onMutation but set no bit, because addTo does not check these
        // values.
        onMutation();
        this.listener_BookClickListener = listener;
        return this;
    }

    public final BookChannelFreeItemModel visibleChangeListener(Function2 listener) {
        onMutation();
        this.visibleChangeListener_Function2 = listener;
        return this;
    }

    public final BookChannelFreeItemModel fullVisibleChangeListener(Function2 listener) {
        onMutation();
        this.fullVisibleChangeListener_Function2 = listener;
        return this;
    }
}
