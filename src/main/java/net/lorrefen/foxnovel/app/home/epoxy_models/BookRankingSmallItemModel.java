/*
 * Describes one ranking row for an Epoxy list and copies its data onto a BookRankingSmallItem view
 * built in code. A controller sets book, sensorData and recommend, plus optional listeners and
 * realPos, through setters. The three required setters mark bits that addTo checks, and a model
 * missing one is rejected. Epoxy binds either fully or against the previously bound model, then
 * handlePostBind has the view draw itself through bindData. Visibility-state callbacks from Epoxy
 * become calls on the view's two visibility listeners with the item's sensor data, and unbind
 * detaches the listeners before the view is reused.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.dispatch.DispatchingFunction;

import listener.ActionListener;

import app.feedback.data.Book;
import app.feedback.data.StoreRecommend;

import net.lorrefen.foxnovel.app.home.ItemSensorData;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

public final class BookRankingSmallItemModel extends EpoxyModel implements GeneratedModel {
    public Book book;
    /**
     * Bits 1, 2 and 3 mark that book, recommend and sensorData were assigned; addTo reads them and
     * reset clears them.
     */
    public final BitSet assignedFields = new BitSet(7);
    public ItemSensorData sensorData;
    /**
     * Both visibility listeners receive a Boolean flag and the item's ItemSensorData; they stay
     * null unless set, and null means no callback fires.
     */
    public Function2 visibleChangeListener = null;
    public Function2 fullVisibleChangeListener = null;
    public ActionListener listener = null;
    public StoreRecommend recommend;
    /**
     * Copied into the view's position field; both realPos(int) and position(int) set it.
     */
    public int realPos = 0;

    @Override
    public void handlePostBind(Object obj, int position) {
        BookRankingSmallItem bookRankingSmallItem = (BookRankingSmallItem) obj;
        // When Epoxy's debug validation is on, this throws if the model's hashCode differs from
        // the one recorded when it was added, so setters must not run after adding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // bindData runs after bind has copied every field, so the view draws from a complete state
        // whichever bind overload ran.
        bookRankingSmallItem.bindData();
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // The required fields are checked only after the model has joined the controller, in the
        // order book, sensorData, recommend, so only the first missing one is named; with only
        // book set, the message is about sensorData.
        if (!this.assignedFields.get(1)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.assignedFields.get(3)) {
            throw new IllegalStateException("A value is required for sensorData");
        } else if (!this.assignedFields.get(2)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        BookRankingSmallItem bookRankingSmallItem = (BookRankingSmallItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total span count makes the row cover the whole grid row, for example 4 of
        // 4 spans, when no override callback is in use.
        return totalSpanCount;
    }

    @Override
    public void bind(Object obj) {
        bind((BookRankingSmallItem) obj);
    }

    /**
     * Full bind for a fresh view or a previous model of another type; every field is copied, nulls
     * included, so nothing from an earlier row survives on the view.
     */
    public void bind(BookRankingSmallItem bookRankingSmallItem) {
        bookRankingSmallItem.setVisibleChangeListener(this.visibleChangeListener);
        bookRankingSmallItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        bookRankingSmallItem.book = this.book;
        bookRankingSmallItem.sensorData = this.sensorData;
        bookRankingSmallItem.setListener(this.listener);
        bookRankingSmallItem.recommend = this.recommend;
        bookRankingSmallItem.position = this.realPos;
    }

    public void spanSizeOverride(DispatchingFunction dispatchingFunction) {
        super.spanSizeOverride(dispatchingFunction);
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public EpoxyModel id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Views come only from buildView, so layout resources are refused here and in layout(int).
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        BookRankingSmallItem bookRankingSmallItem = new BookRankingSmallItem(viewGroup.getContext());
        // -2 is WRAP_CONTENT for both width and height.
        bookRankingSmallItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return bookRankingSmallItem;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        BookRankingSmallItem bookRankingSmallItem = (BookRankingSmallItem) obj;
        String name = bookRankingSmallItem.getBook().name;
        int id = bookRankingSmallItem.getBook().id;
        System.identityHashCode(bookRankingSmallItem);
        // Passes the cast view on to Epoxy's base handling, so the default visibility behaviour
        // still runs.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, bookRankingSmallItem);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object obj) {
        BookRankingSmallItem bookRankingSmallItem = (BookRankingSmallItem) obj;
        // States 3-4 notify the full-visibility listener, 5-6 the visibility listener.
        switch (visibilityState) {
            case 0: {
                String name = bookRankingSmallItem.getBook().name;
                int id = bookRankingSmallItem.getBook().id;
                break;
            }
            case 1: {
                String name = bookRankingSmallItem.getBook().name;
                int id = bookRankingSmallItem.getBook().id;
                break;
            }
            case 2: {
                String name = bookRankingSmallItem.getBook().name;
                int id = bookRankingSmallItem.getBook().id;
                break;
            }
            case 3: {
                // The listener is read from the view, where bind put it, so nothing fires for a
                // view bound without one or after unbind cleared it; state 3 reports false.
                Function2 callback = bookRankingSmallItem.fullVisibleChangeListener;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE, bookRankingSmallItem.getSensorData());
                }
                String name = bookRankingSmallItem.getBook().name;
                int id = bookRankingSmallItem.getBook().id;
                break;
            }
            // State 4 reports true to the same listener; states 5 and 6 report true and false to
            // the plain visibility listener.
            case 4: {
                Function2 callback = bookRankingSmallItem.fullVisibleChangeListener;
                if (callback != null) {
                    callback.invoke(Boolean.TRUE, bookRankingSmallItem.getSensorData());
                }
                String name = bookRankingSmallItem.getBook().name;
                int id = bookRankingSmallItem.getBook().id;
                break;
            }
            case 5: {
                Function2 callback = bookRankingSmallItem.visibleChangeListener;
                if (callback != null) {
                    callback.invoke(Boolean.TRUE, bookRankingSmallItem.getSensorData());
                }
                String name = bookRankingSmallItem.getBook().name;
                int id = bookRankingSmallItem.getBook().id;
                break;
            }
            case 6: {
                Function2 callback = bookRankingSmallItem.visibleChangeListener;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE, bookRankingSmallItem.getSensorData());
                }
                String name = bookRankingSmallItem.getBook().name;
                int id = bookRankingSmallItem.getBook().id;
                break;
            }
            default:
                break;
        }
        // Any state outside 0 to 6 only reaches this base call.
        super.onVisibilityStateChanged(visibilityState, bookRankingSmallItem);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }

    @Override
    public void unbind(Object obj) {
        BookRankingSmallItem bookRankingSmallItem = (BookRankingSmallItem) obj;
        // Only the three listeners are cleared; book, sensorData, recommend and position stay on
        // the view until the next bind overwrites them.
        super.unbind(bookRankingSmallItem);
        bookRankingSmallItem.setVisibleChangeListener(null);
        bookRankingSmallItem.setFullVisibleChangeListener(null);
        bookRankingSmallItem.setListener(null);
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    /**
     * Setters return the model, so calls chain. The bit is set without a null check,
     * so book(null) still satisfies addTo; the same holds for recommend and sensorData.
     */
    public BookRankingSmallItemModel book(Book book) {
        this.assignedFields.set(1);
        onMutation();
        this.book = book;
        return this;
    }

    public BookRankingSmallItemModel fullVisibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> function2) {
        // Epoxy's onMutation check runs before each assignment, so a change to a model that is
        // already added can be rejected before the field changes.
        onMutation();
        this.fullVisibleChangeListener = function2;
        return this;
    }

    public BookRankingSmallItemModel listener(ActionListener<? super Book, ? super StoreRecommend, ? super ItemSensorData> actionListener) {
        onMutation();
        this.listener = actionListener;
        return this;
    }

    /**
     * Returns nothing, unlike the other setters; realPos(int) wraps it for chaining.
     */
    public void position(int realPos) {
        onMutation();
        this.realPos = realPos;
    }

    public BookRankingSmallItemModel recommend(StoreRecommend storeRecommend) {
        this.assignedFields.set(2);
        onMutation();
        this.recommend = storeRecommend;
        return this;
    }

    public BookRankingSmallItemModel sensorData(ItemSensorData itemSensorData) {
        this.assignedFields.set(3);
        onMutation();
        this.sensorData = itemSensorData;
        return this;
    }

    public BookRankingSmallItemModel visibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> function2) {
        onMutation();
        this.visibleChangeListener = function2;
        return this;
    }

    @Override
    public EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Returns void, so chained calls use idString instead.
     */
    public void id(String str) {
        super.id(str);
    }

    @Override
    public EpoxyModel reset() {
        // With the bits cleared, addTo fails again until book, sensorData and recommend are set
        // anew.
        this.assignedFields.clear();
        this.realPos = 0;
        this.book = null;
        this.recommend = null;
        this.sensorData = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public void bind(Object obj, EpoxyModel previousModel) {
        // Diff bind: with a previous model of this type, only fields that differ are pushed to the
        // view; any other previous model falls back to a full bind.
        boolean sameModelType = previousModel instanceof BookRankingSmallItemModel;
        BookRankingSmallItem bookRankingSmallItem = (BookRankingSmallItem) obj;
        if (!sameModelType) {
            bind(bookRankingSmallItem);
            return;
        }
        BookRankingSmallItemModel bookRankingSmallItemModel = (BookRankingSmallItemModel) previousModel;
        // Listeners are compared only by nullness, as in equals and hashCode, which treat any two
        // non-null listeners alike; the setter runs only when one side is null and the other is
        // not.
        if ((this.visibleChangeListener == null) != (bookRankingSmallItemModel.visibleChangeListener == null)) {
            bookRankingSmallItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.fullVisibleChangeListener == null) != (bookRankingSmallItemModel.fullVisibleChangeListener == null)) {
            bookRankingSmallItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        Book currentBook = this.book;
        Book previousBook = bookRankingSmallItemModel.book;
        // Null-safe comparison: a previous book with a current null writes null, while both null
        // or equal books leave the view untouched.
        if (currentBook != null) {
            if (!currentBook.equals(previousBook)) {
                bookRankingSmallItem.book = this.book;
            }
        } else if (previousBook != null) {
            bookRankingSmallItem.book = this.book;
        }
        ItemSensorData currentSensorData = this.sensorData;
        ItemSensorData previousSensorData = bookRankingSmallItemModel.sensorData;
        if (currentSensorData != null) {
            if (!currentSensorData.equals(previousSensorData)) {
                bookRankingSmallItem.sensorData = this.sensorData;
            }
        } else if (previousSensorData != null) {
            bookRankingSmallItem.sensorData = this.sensorData;
        }
        if ((this.listener == null) != (bookRankingSmallItemModel.listener == null)) {
            bookRankingSmallItem.setListener(this.listener);
        }
        StoreRecommend currentRecommend = this.recommend;
        StoreRecommend previousRecommend = bookRankingSmallItemModel.recommend;
        if (currentRecommend != null) {
            if (!currentRecommend.equals(previousRecommend)) {
                bookRankingSmallItem.recommend = this.recommend;
            }
        } else if (previousRecommend != null) {
            bookRankingSmallItem.recommend = this.recommend;
        }
        // Plain int check; moving from realPos 2 to 5 writes 5 into the view's position.
        int realPos = this.realPos;
        int previousRealPos = bookRankingSmallItemModel.realPos;
        if (realPos != previousRealPos) {
            bookRankingSmallItem.position = realPos;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof BookRankingSmallItemModel)) {
            return false;
        }
        // Epoxy's base equality must hold before any field of this class is compared.
        if (!super.equals(obj)) {
            return false;
        }
        BookRankingSmallItemModel bookRankingSmallItemModel = (BookRankingSmallItemModel) obj;
        if (this.realPos != bookRankingSmallItemModel.realPos) {
            return false;
        }
        Book currentBook = this.book;
        if (currentBook == null ? bookRankingSmallItemModel.book != null : !currentBook.equals(bookRankingSmallItemModel.book)) {
            return false;
        }
        StoreRecommend storeRecommend = this.recommend;
        if (storeRecommend == null ? bookRankingSmallItemModel.recommend != null : !storeRecommend.equals(bookRankingSmallItemModel.recommend)) {
            return false;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? bookRankingSmallItemModel.sensorData != null : !itemSensorData.equals(bookRankingSmallItemModel.sensorData)) {
            return false;
        }
        // Listener instances never affect equality, so a new lambda on each build does not make
        // the model look changed.
        if ((this.visibleChangeListener == null) != (bookRankingSmallItemModel.visibleChangeListener == null)) {
            return false;
        }
        if ((this.fullVisibleChangeListener == null) != (bookRankingSmallItemModel.fullVisibleChangeListener == null)) {
            return false;
        }
        if ((this.listener == null) != (bookRankingSmallItemModel.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a factor of 31, and listeners count as 1 or 0, so models
        // that are equal under equals hash alike.
        int hashCode = ((super.hashCode() * 28629151) + this.realPos) * 31;
        Book currentBook = this.book;
        int hashCode2 = (hashCode + (currentBook != null ? currentBook.hashCode() : 0)) * 31;
        StoreRecommend storeRecommend = this.recommend;
        int hashCode3 = (hashCode2 + (storeRecommend != null ? storeRecommend.hashCode() : 0)) * 31;
        ItemSensorData itemSensorData = this.sensorData;
        return ((((hashCode3 + (itemSensorData != null ? itemSensorData.hashCode() : 0)) * 31
                + (this.visibleChangeListener != null ? 1 : 0)) * 31
                + (this.fullVisibleChangeListener != null ? 1 : 0)) * 31)
                + (this.listener != null ? 1 : 0);
    }

    /**
     * Shows realPos, book, recommend and sensorData, then the base model's text; listeners are
     * left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BookRankingSmallItemModel_{realPos_Int=");
        sb.append(this.realPos);
        sb.append(", book_Book=");
        sb.append(this.book);
        sb.append(", recommend_StoreRecommend=");
        StoreRecommend storeRecommend = this.recommend;
        sb.append(storeRecommend);
        sb.append(", sensorData_ItemSensorData=");
        sb.append(this.sensorData);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    // The builder names the home controller chain calls.
    public BookRankingSmallItemModel idString(String id) {
        // Chaining wrapper over id(String), which returns nothing.
        super.id(id);
        return this;
    }

    public BookRankingSmallItemModel realPos(int realPos) {
        // Goes through position(int) so the mutation check still runs, then returns this to keep
        // the chain.
        position(realPos);
        return this;
    }

    public BookRankingSmallItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        // Same effect as spanSizeOverride(callback), but typed to this class so chaining keeps the
        // concrete type.
        super.spanSizeOverride(callback);
        return this;
    }
}
