/*
 * Describes one full-width row of a ranking list for an Epoxy controller, built in code as a
 * BookRankingItem view rather than from a layout resource. Callers set the book, position and
 * three optional listeners through the chained setters, then add the model, and addTo rejects a
 * model that has no book. On bind the stored values are pushed onto the view; when a previous
 * model of the same class is given, only the values that differ are pushed again. Epoxy
 * visibility-state callbacks become calls on the view's visibility listener, and unbind detaches
 * all three listeners.
 */
package net.lorrefen.foxnovel.app.ranking.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import listener.ActionListener;
import app.feedback.data.RankingBook;

public final class BookRankingItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 1 records that book() has been called; addTo checks it and reset clears it.
     */
    public final BitSet assignedFlags = new BitSet(5);
    /**
     * Position copied onto the view at bind; it starts at 0 and takes part in equals and hashCode.
     */
    public int realPos = 0;
    public RankingBook book_RankingBook;
    /**
     * The listener fields may stay null; equals, hashCode and the diffing bind look only at
     * whether each one is null, not at which function it holds.
     */
    public Function2 listener_Function2 = null;
    public Function1 itemClickListener_Function1 = null;
    public ActionListener visibleChangeListener_ActionListener = null;

    @Override
    public final void handlePostBind(Object object, int position) {
        BookRankingItem view = (BookRankingItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.afterPropsSet();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        final BookRankingItem view = (BookRankingItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final void bind(Object object) {
        BookRankingItem view = (BookRankingItem) object;
        view.setMFlItemClick(itemClickListener_Function1);
        view.setVisibleChangeListener(visibleChangeListener_ActionListener);
        view.book = book_RankingBook;
        view.setListener(listener_Function2);
        view.setPosition(realPos);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        BookRankingItem bookRankingItem = new BookRankingItem(parent.getContext());
        bookRankingItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return bookRankingItem;
    }

    public final BookRankingItemModel withId(String id) {
        super.id(id);
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BookRankingItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        BookRankingItemModel that = (BookRankingItemModel) object;
        if (realPos != that.realPos) {
            return false;
        }
        RankingBook bookRankingBook = book_RankingBook;
        if (bookRankingBook != null ? !bookRankingBook.equals(that.book_RankingBook) : that.book_RankingBook != null) {
            return false;
        }
        if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
            return false;
        }
        if ((itemClickListener_Function1 == null) != (that.itemClickListener_Function1 == null)) {
            return false;
        }
        return (visibleChangeListener_ActionListener == null) == (that.visibleChangeListener_ActionListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        int hashCode = (((super.hashCode() * 28629151) + realPos) * 31) + (book_RankingBook != null ? book_RankingBook.hashCode() : 0);
        return (((((hashCode * 31) + (listener_Function2 != null ? 1 : 0)) * 31) + (itemClickListener_Function1 != null ? 1 : 0)) * 31) + (visibleChangeListener_ActionListener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, Object object) {
        BookRankingItem view = (BookRankingItem) object;
        String str = view.getBook().name;
        System.identityHashCode(view);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        BookRankingItem view = (BookRankingItem) object;
        String str;
        switch (visibilityState) {
            case 0:
                str = view.getBook().name;
                break;
            case 1:
                str = view.getBook().name;
                break;
            case 2:
                str = view.getBook().name;
                break;
            case 3:
                str = view.getBook().name;
                break;
            case 4:
                str = view.getBook().name;
                break;
            case 5: {
                ActionListener action_Listener = view.visibleChangeListener;
                if (action_Listener != null) {
                    action_Listener.invoke(view.getBook(), Boolean.TRUE, view.getPosition());
                }
                str = view.getBook().name;
                break;
            }
            case 6: {
                ActionListener action_Listener = view.visibleChangeListener;
                if (action_Listener != null) {
                    action_Listener.invoke(view.getBook(), Boolean.FALSE, view.getPosition());
                }
                str = view.getBook().name;
                break;
            }
            default:
                break;
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final EpoxyModel reset() {
        assignedFlags.clear();
        realPos = 0;
        book_RankingBook = null;
        listener_Function2 = null;
        itemClickListener_Function1 = null;
        visibleChangeListener_ActionListener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final String toString() {
        return "BookRankingItemModel_{realPos_Int=" + realPos + ", book_RankBook=" + book_RankingBook + "}" + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        BookRankingItem view = (BookRankingItem) object;
        super.unbind(view);
        view.setListener(null);
        view.setMFlItemClick(null);
        view.setVisibleChangeListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] numbers) {
        super.id(numbers);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence[] others) {
        super.id(key, others);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        BookRankingItem view = (BookRankingItem) object;
        if (!(previousModel instanceof BookRankingItemModel)) {
            view.setMFlItemClick(itemClickListener_Function1);
            view.setVisibleChangeListener(visibleChangeListener_ActionListener);
            view.book = book_RankingBook;
            view.setListener(listener_Function2);
            view.setPosition(realPos);
        } else {
            BookRankingItemModel that = (BookRankingItemModel) previousModel;
            if ((itemClickListener_Function1 == null) != (that.itemClickListener_Function1 == null)) {
                view.setMFlItemClick(itemClickListener_Function1);
            }
            if ((visibleChangeListener_ActionListener == null) != (that.visibleChangeListener_ActionListener == null)) {
                view.setVisibleChangeListener(visibleChangeListener_ActionListener);
            }
            RankingBook bookRankingBook = book_RankingBook;
            if (bookRankingBook != null ? !bookRankingBook.equals(that.book_RankingBook) : that.book_RankingBook != null) {
                view.book = book_RankingBook;
            }
            if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
                view.setListener(listener_Function2);
            }
            if (realPos != that.realPos) {
                view.setPosition(realPos);
            }
        }
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    public final BookRankingItemModel book(RankingBook book) {
        // Marks the required book as set; without this call addTo throws.
        assignedFlags.set(1);
        onMutation();
        this.book_RankingBook = book;
        return this;
    }

    public final BookRankingItemModel realPos(int realPos) {
        // onMutation runs before each field changes, so Epoxy can check that the model is not
        // edited after it was added.
        onMutation();
        this.realPos = realPos;
        return this;
    }

    public final BookRankingItemModel listener(Function2<? super RankingBook, ? super Integer, Unit> listener) {
        onMutation();
        this.listener_Function2 = listener;
        return this;
    }

    public final BookRankingItemModel itemClickListener(Function1<? super String, Unit> itemClickListener) {
        onMutation();
        this.itemClickListener_Function1 = itemClickListener;
        return this;
    }

    public final BookRankingItemModel visibleChangeListener(ActionListener<? super RankingBook, ? super Boolean, ? super Integer> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener_ActionListener = visibleChangeListener;
        return this;
    }
}
