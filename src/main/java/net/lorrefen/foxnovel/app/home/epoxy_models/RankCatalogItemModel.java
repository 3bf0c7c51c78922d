/*
 * Describes one rank catalog row for an Epoxy list and copies its list, index, select and listener
 * values onto a RankCatalogItem view built in code. Only list is required: its setter refuses null
 * and sets the bit that addTo checks. Epoxy binds either fully or against the previously bound
 * model, then handlePostBind calls bindData so the view draws from the copied values. unbind drops
 * the listener before the view is reused.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class RankCatalogItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Only bit 2, for list, is used; reset clears it.
     */
    public final BitSet assignedFields = new BitSet(4);
    public List list;
    /**
     * Compared only by nullness in equals, hashCode and the diff bind.
     */
    public Function2 listener = null;
    public int index = 0;
    public int select = 0;

    @Override
    public void handlePostBind(Object obj, int position) {
        RankCatalogItem rankCatalogItem = (RankCatalogItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Called after either bind overload has finished, so bindData sees select, index, listener
        // and list already set.
        rankCatalogItem.bindData();
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // The check runs after the model has joined the controller; a model built without
        // list(...) fails here with IllegalStateException.
        if (!this.assignedFields.get(2)) {
            throw new IllegalStateException("A value is required for list");
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        RankCatalogItem rankCatalogItem = (RankCatalogItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public void bind(Object obj) {
        RankCatalogItem rankCatalogItem = (RankCatalogItem) obj;
        // The full bind copies all four fields in the order the diff bind uses, ending with the
        // list field.
        rankCatalogItem.setSelect(this.select);
        rankCatalogItem.setIndex(this.index);
        rankCatalogItem.setListener(this.listener);
        rankCatalogItem.list = this.list;
    }

    public RankCatalogItemModel spanSizeCallback(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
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
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        RankCatalogItem rankCatalogItem = new RankCatalogItem(viewGroup.getContext());
        // -1 is MATCH_PARENT width and -2 WRAP_CONTENT height, so the row fills its cell
        // horizontally.
        rankCatalogItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return rankCatalogItem;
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
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (RankCatalogItem) obj);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (RankCatalogItem) obj);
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
        RankCatalogItem rankCatalogItem = (RankCatalogItem) obj;
        super.unbind(rankCatalogItem);
        // Only the listener is cleared; list, index and select stay on the view until the next
        // bind.
        rankCatalogItem.setListener(null);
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

    public RankCatalogItemModel index(int index) {
        onMutation();
        this.index = index;
        return this;
    }

    public RankCatalogItemModel list(List list) {
        // Unlike the other setters, null is refused with IllegalArgumentException before the bit
        // or the field changes, so this setter never stores a null list.
        if (list != null) {
            this.assignedFields.set(2);
            onMutation();
            this.list = list;
            return this;
        }
        throw new IllegalArgumentException("list cannot be null");
    }

    public RankCatalogItemModel listener(Function2 function2) {
        onMutation();
        this.listener = function2;
        return this;
    }

    public RankCatalogItemModel select(int select) {
        onMutation();
        this.select = select;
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
     * Returns this, so idString can pass the result through.
     */
    public RankCatalogItemModel id(String str) {
        super.id(str);
        return this;
    }

    @Override
    public EpoxyModel reset() {
        // After reset, addTo fails until list is set again.
        this.assignedFields.clear();
        this.index = 0;
        this.select = 0;
        this.list = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public void bind(Object obj, EpoxyModel previousModel) {
        boolean sameModelType = previousModel instanceof RankCatalogItemModel;
        RankCatalogItem rankCatalogItem = (RankCatalogItem) obj;
        if (!sameModelType) {
            bind(rankCatalogItem);
            return;
        }
        RankCatalogItemModel rankCatalogItemModel = (RankCatalogItemModel) previousModel;
        // Each int is pushed only when it differs; select going from 0 to 2 calls setSelect(2),
        // while an unchanged index is skipped.
        int select = this.select;
        if (select != rankCatalogItemModel.select) {
            rankCatalogItem.setSelect(select);
        }
        int index = this.index;
        if (index != rankCatalogItemModel.index) {
            rankCatalogItem.setIndex(index);
        }
        if ((this.listener == null) != (rankCatalogItemModel.listener == null)) {
            rankCatalogItem.setListener(this.listener);
        }
        List currentList = this.list;
        List previousList = rankCatalogItemModel.list;
        if (currentList != null) {
            // Equal lists, or two nulls, end the method early, so the list assignment must stay
            // last; any step placed after it would be skipped whenever the list is unchanged.
            if (currentList.equals(previousList)) {
                return;
            }
        } else if (previousList == null) {
            return;
        }
        rankCatalogItem.list = this.list;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RankCatalogItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        RankCatalogItemModel rankCatalogItemModel = (RankCatalogItemModel) obj;
        // index and select are compared first, then the list by value, then the listener only by
        // nullness.
        if (this.index != rankCatalogItemModel.index || this.select != rankCatalogItemModel.select) {
            return false;
        }
        List currentList = this.list;
        if (currentList == null ? rankCatalogItemModel.list != null : !currentList.equals(rankCatalogItemModel.list)) {
            return false;
        }
        if ((this.listener == null) != (rankCatalogItemModel.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds index, select and the list hash with a factor of 31 and adds 1 or 0 for the
        // listener, keeping hashCode in step with equals.
        int hashCode = ((((super.hashCode() * 28629151) + this.index) * 31) + this.select) * 31;
        List currentList = this.list;
        return ((hashCode + (currentList != null ? currentList.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RankCatalogItemModel_{index_Int=");
        sb.append(this.index);
        sb.append(", select_Int=");
        sb.append(this.select);
        sb.append(", list_List=");
        sb.append(this.list);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    // The builder names the home controller chain calls.
    public RankCatalogItemModel idString(String id) {
        // Delegates to id(String), which already returns this model.
        return id(id);
    }

    public RankCatalogItemModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        // Another name for spanSizeCallback, which passes the callback to the base class and
        // returns this.
        return spanSizeCallback(callback);
    }
}
