/*
 * Epoxy model for one book entry in a home ranking list, using a HomeBookRankingItem view built in
 * code that wraps its content. A book, its StoreRecommend and its ItemSensorData are required; the
 * rank-number flag, the position and three listeners are optional. Binding copies these onto the
 * view, in full or only where they differ from a previous model of the same class, and the view's
 * own bind runs after that. Epoxy visibility-state events become calls to the view's visible and
 * full-visible listeners, each with a Boolean and the item's sensor data. Chained methods wrap the
 * void setters for controller code.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import listener.ActionListener;
import app.feedback.data.Book;
import app.feedback.data.StoreRecommend;
import app.dispatch.DispatchingFunction;
import net.lorrefen.foxnovel.app.home.ItemSensorData;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

public final class HomeBookRankingItemModel extends EpoxyModel implements GeneratedModel {
    public Book book;
    public Function2 fullVisibleChangeListener = null;
    public ActionListener listener = null;
    /**
     * Bits in use: 1 for showRankingNum, 2 for book, 3 for recommend and 4 for sensorData. The
     * other bits of the eight are never set here.
     */
    public final BitSet requiredFields = new BitSet(8);
    public int realPos = 0;
    public StoreRecommend recommend;
    /**
     * Counts only when bit 1 is set; otherwise binding passes false to the view.
     */
    public boolean showRankingNum;
    public ItemSensorData sensorData;
    public Function2 visibleChangeListener = null;

    @Override
    public final void handlePostBind(Object holder, int position) {
        HomeBookRankingItem customHolder = (HomeBookRankingItem) holder;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The hash check catches setters called during bind. Only then does the view run its own
        // bind, with all properties already copied.
        customHolder.bind();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked in the order book, sensorData, recommend, so only the first gap is reported; for
        // example, a model with only book set fails on sensorData. A field set to null still
        // counts as given.
        if (!this.requiredFields.get(2)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.requiredFields.get(4)) {
            throw new IllegalStateException("A value is required for sensorData");
        } else if (!this.requiredFields.get(3)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, Object holder, int position) {
        HomeBookRankingItem customHolder = (HomeBookRankingItem) holder;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Unlike the chained id methods, this returns nothing; id(String) below wraps it for chaining.
     */
    public final void setId(String id) {
        super.id(id);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View padding = new HomeBookRankingItem(parent.getContext());
        // -2 for both width and height means WRAP_CONTENT, so the view sizes to its content.
        padding.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return padding;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public final void setRealPos(int realPos) {
        onMutation();
        this.realPos = realPos;
    }

    /**
     * The flag can only be switched on. A model that should hide the rank never calls this, and
     * binding then passes false.
     */
    public final void markShowRankingNum() {
        this.requiredFields.set(1);
        onMutation();
        this.showRankingNum = true;
    }

    public final void setBook(Book book) {
        // Each required setter marks its bit, then calls onMutation so that Epoxy can refuse
        // changes to an added model, then stores the value.
        this.requiredFields.set(2);
        onMutation();
        this.book = book;
    }

    public final void setRecommend(StoreRecommend recommend) {
        this.requiredFields.set(3);
        onMutation();
        this.recommend = recommend;
    }

    public final void setSensorData(ItemSensorData sensorData) {
        this.requiredFields.set(4);
        onMutation();
        this.sensorData = sensorData;
    }

    public final void setVisibleChangeListener(Function2 changeListener) {
        // The optional listeners set no bit, so a model can be added without them.
        onMutation();
        this.visibleChangeListener = changeListener;
    }

    public final void setFullVisibleChangeListener(Function2 changeListener) {
        onMutation();
        this.fullVisibleChangeListener = changeListener;
    }

    public final void setListener(ActionListener actionListener) {
        onMutation();
        this.listener = actionListener;
    }

    public final void setSpanSize(DispatchingFunction dispatchingFunction) {
        // This call is valid only because DispatchingFunction is a SpanSizeOverrideCallback; it
        // returns nothing, unlike the other setSpanSize overload.
        super.spanSizeOverride(dispatchingFunction);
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
    public final EpoxyModel layout(int i) {
        // No layout resource backs this model, so a layout id cannot replace the view built in
        // code.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing the bits means every required field, and the rank flag, must be set again after
        // a reset.
        this.requiredFields.clear();
        this.realPos = 0;
        this.showRankingNum = false;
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
    public final void bind(Object holder, EpoxyModel previousModel) {
        HomeBookRankingItem object = (HomeBookRankingItem) holder;
        // With no previous model of the same class, the view's current state is unknown, so
        // bindItem writes every property.
        if (!(previousModel instanceof HomeBookRankingItemModel)) {
            bindItem(object);
            return;
        }
        HomeBookRankingItemModel that = (HomeBookRankingItemModel) previousModel;
        // If this model marked the flag, it is written when it differs from the old value; if only
        // the old model marked it, false is written. For example, old marked true and new unmarked
        // writes false, while old unmarked and new marked writes true because the old value was
        // false.
        if (this.requiredFields.get(1)) {
            if (this.showRankingNum != that.showRankingNum) {
                object.setShowRank(this.showRankingNum);
            }
        } else if (that.requiredFields.get(1)) {
            object.setShowRank(false);
        }
        // Listeners are compared only by presence, matching equals, so a freshly created function
        // alone is not pushed to the view.
        if ((this.visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            object.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            object.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        // Null-safe: the value is written when exactly one side is null, or when both are non-null
        // and unequal. The same pattern follows for sensorData and recommend.
        if (this.book != null) {
            if (!this.book.equals(that.book)) {
                object.book = this.book;
            }
        } else if (that.book != null) {
            object.book = this.book;
        }
        if (this.sensorData != null) {
            if (!this.sensorData.equals(that.sensorData)) {
                object.sensorData = this.sensorData;
            }
        } else if (that.sensorData != null) {
            object.sensorData = this.sensorData;
        }
        if ((this.listener == null) != (that.listener == null)) {
            object.setListener(this.listener);
        }
        if (this.recommend != null) {
            if (!this.recommend.equals(that.recommend)) {
                object.recommend = this.recommend;
            }
        } else if (that.recommend != null) {
            object.recommend = this.recommend;
        }
        // realPos is primitive, so a plain inequality decides; for example, going from 3 to 4
        // calls setPosition(4).
        if (this.realPos != that.realPos) {
            object.setPosition(this.realPos);
        }
    }

    @Override
    public final void bind(Object holder) {
        bindItem((HomeBookRankingItem) holder);
    }

    /**
     * Writes every property unconditionally and turns an unmarked rank flag into false. It is
     * shared by the full bind and by the diff bind when the previous model is of another class.
     */
    public final void bindItem(HomeBookRankingItem object) {
        if (this.requiredFields.get(1)) {
            object.setShowRank(this.showRankingNum);
        } else {
            object.setShowRank(false);
        }
        object.setVisibleChangeListener(this.visibleChangeListener);
        object.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        object.book = this.book;
        object.sensorData = this.sensorData;
        object.setListener(this.listener);
        object.recommend = this.recommend;
        object.setPosition(this.realPos);
    }

    @Override
    public final int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the whole span count gives the entry a full grid row.
        return spanCount;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        HomeBookRankingItem view = (HomeBookRankingItem) object;
        // The view's book must be non-null here, because its name and id are read before the event
        // is passed on.
        String bookName = view.getBook().name;
        int bookId = view.getBook().id;
        System.identityHashCode(view);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        HomeBookRankingItem view = (HomeBookRankingItem) object;
        // States 3 and 4 report the full visibility, 5 and 6 the partial visibility
        switch (visibilityState) {
            // States 0 to 2 call no listener; they only read the book's name and id, so they too
            // need a non-null book.
            case 0: {
                String bookName = view.getBook().name;
                int bookId = view.getBook().id;
                break;
            }
            case 1: {
                String bookName = view.getBook().name;
                int bookId = view.getBook().id;
                break;
            }
            case 2: {
                String bookName = view.getBook().name;
                int bookId = view.getBook().id;
                break;
            }
            case 3: {
                // The listener is read from the view, where bind put it, not from this model;
                // state 4 passes true and state 3 passes false.
                Function2 changeListener = view.fullVisibleChangeListener;
                if (changeListener != null) {
                    changeListener.invoke(Boolean.FALSE, view.getSensorData());
                }
                String bookName = view.getBook().name;
                int bookId = view.getBook().id;
                break;
            }
            case 4: {
                Function2 changeListener = view.fullVisibleChangeListener;
                if (changeListener != null) {
                    changeListener.invoke(Boolean.TRUE, view.getSensorData());
                }
                String bookName = view.getBook().name;
                int bookId = view.getBook().id;
                break;
            }
            case 5: {
                // State 5 passes true and state 6 passes false, each with the view's sensor data
                // so the receiver can tell which item changed.
                Function2 changeListener = view.visibleChangeListener;
                if (changeListener != null) {
                    changeListener.invoke(Boolean.TRUE, view.getSensorData());
                }
                String bookName = view.getBook().name;
                int bookId = view.getBook().id;
                break;
            }
            case 6: {
                Function2 changeListener = view.visibleChangeListener;
                if (changeListener != null) {
                    changeListener.invoke(Boolean.FALSE, view.getSensorData());
                }
                String bookName = view.getBook().name;
                int bookId = view.getBook().id;
                break;
            }
            default:
                break;
        }
        // The superclass handler runs after any listener, for every state, including those without
        // a case.
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final void unbind(Object object) {
        HomeBookRankingItem holder = (HomeBookRankingItem) object;
        super.unbind(holder);
        // Clearing all three listeners stops a recycled view from reporting visibility or actions
        // to a model that is no longer bound to it.
        holder.setVisibleChangeListener(null);
        holder.setFullVisibleChangeListener(null);
        holder.setListener(null);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Listeners are not printed, so two models with the same text can still differ in which
        // listeners are present.
        stringBuilder.append("HomeBookRankingItemModel_{realPos_Int=");
        stringBuilder.append(this.realPos);
        stringBuilder.append(", showRankingNum_Boolean=");
        stringBuilder.append(this.showRankingNum);
        stringBuilder.append(", book_Book=");
        stringBuilder.append(this.book);
        stringBuilder.append(", recommend_StoreRecommend=");
        stringBuilder.append(this.recommend);
        stringBuilder.append(", sensorData_ItemSensorData=");
        stringBuilder.append(this.sensorData);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HomeBookRankingItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HomeBookRankingItemModel that = (HomeBookRankingItemModel) o;
        // Data fields are compared by value and the three listeners only by presence, which keeps
        // equal models from being rebound just because their lambdas were recreated.
        if (this.realPos != that.realPos || this.showRankingNum != that.showRankingNum) {
            return false;
        }
        if (this.book == null ? that.book != null : !this.book.equals(that.book)) {
            return false;
        }
        if (this.recommend == null ? that.recommend != null : !this.recommend.equals(that.recommend)) {
            return false;
        }
        if (this.sensorData == null ? that.sensorData != null : !this.sensorData.equals(that.sensorData)) {
            return false;
        }
        // The XOR of the two 0/1 flags is non-zero exactly when one listener is null and the other
        // is not.
        if (((this.visibleChangeListener == null ? 1 : 0) ^ (that.visibleChangeListener == null ? 1 : 0)) != 0) {
            return false;
        }
        if (((this.fullVisibleChangeListener == null ? 1 : 0) ^ (that.fullVisibleChangeListener == null ? 1 : 0)) != 0) {
            return false;
        }
        if ((this.listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, using multiplier 31. For example, super
        // hash 0, realPos 2 and a true rank flag give (2*31+1)*31 = 1953 before book is added.
        int result = ((super.hashCode() * 28629151 + this.realPos) * 31 + (this.showRankingNum ? 1 : 0)) * 31;
        result = (result + (this.book != null ? this.book.hashCode() : 0)) * 31;
        result = (result + (this.recommend != null ? this.recommend.hashCode() : 0)) * 31;
        result = (result + (this.sensorData != null ? this.sensorData.hashCode() : 0)) * 31;
        result = (result + (this.visibleChangeListener != null ? 1 : 0)) * 31;
        result = (result + (this.fullVisibleChangeListener != null ? 1 : 0)) * 31;
        return result + (this.listener != null ? 1 : 0);
    }

    // The builder names the home controller chain calls; each returns the model.
    public final HomeBookRankingItemModel id(String id) {
        // Each chained method delegates to its void setter, so the required bits and onMutation
        // are handled in one place.
        setId(id);
        return this;
    }

    public final HomeBookRankingItemModel book(Book book) {
        setBook(book);
        return this;
    }

    public final HomeBookRankingItemModel recommend(StoreRecommend recommend) {
        setRecommend(recommend);
        return this;
    }

    public final HomeBookRankingItemModel realPos(int realPos) {
        setRealPos(realPos);
        return this;
    }

    public final HomeBookRankingItemModel sensorData(ItemSensorData sensorData) {
        setSensorData(sensorData);
        return this;
    }

    public final HomeBookRankingItemModel listener(
            ActionListener<? super Book, ? super StoreRecommend, ? super ItemSensorData> listener) {
        setListener(listener);
        return this;
    }

    public final HomeBookRankingItemModel visibleChangeListener(
            Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> listener) {
        setVisibleChangeListener(listener);
        return this;
    }

    public final HomeBookRankingItemModel fullVisibleChangeListener(
            Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> listener) {
        setFullVisibleChangeListener(listener);
        return this;
    }

    /**
     * Takes any span-size callback and, unlike the DispatchingFunction overload, returns the model
     * for chaining.
     */
    public final HomeBookRankingItemModel setSpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }
}
