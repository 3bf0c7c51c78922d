/*
 * Epoxy model that builds a GenreTopItem view in code and copies a GenreGroup, a two-argument
 * listener, a list position and a selected position onto it. Setters are chained before the model
 * is added, and addTo rejects it if group() was never called. Binding pushes all fields, or only
 * those that changed when given a previous model of this type, and handlePostBind then calls
 * bindViews so the view renders from the new values. equals and hashCode cover realPos, selectPos
 * and group, and the listener only by nullness.
 */
package net.lorrefen.foxnovel.app.genre.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;

import app.feedback.data.GenreGroup;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

public final class GenreTopItemModel extends EpoxyModel implements GeneratedModel {

    public GenreGroup group;

    /**
     * Tracks which required fields were set; only bit 2 (group) is used, set by group() and
     * checked in addTo, and reset clears it.
     */
    public final BitSet validationFlags = new BitSet(4);

    public int realPos_Int = 0;

    /**
     * Selected position pushed to the view; since it is part of equals and hashCode, a new
     * selection value makes Epoxy rebind the row.
     */
    public int selectPos_Int = 0;

    /**
     * Callback taking the group and an Integer; cleared from the view in unbind and compared only
     * by whether it is null.
     */
    public Function2 listener_Function2 = null;

    /**
     * Runs after bind so bindViews reads the selectPos, listener, realPos and group just set.
     */
    @Override
    public final void handlePostBind(Object object, int position) {
        GenreTopItem item = (GenreTopItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        item.bindViews();
    }

    /**
     * Adds to the controller first, then throws IllegalStateException if group() was never called;
     * group(null) still passes, because only the flag is checked.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!validationFlags.get(2)) {
            throw new IllegalStateException("A value is required for group");
        }
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind without a previous model: all four fields are copied onto the view.
     */
    @Override
    public final void bind(Object object) {
        GenreTopItem item = (GenreTopItem) object;
        item.selectPos = selectPos_Int;
        item.setListener(listener_Function2);
        item.realPos = realPos_Int;
        item.group = group;
    }

    /**
     * Creates the view in code, wrapping both width and height, so getDefaultLayout and layout
     * throw instead of naming a resource.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        View v = new GenreTopItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    public final GenreTopItemModel setId(String id) {
        super.id(id);
        return this;
    }

    /**
     * Equal when the base fields, realPos, selectPos and group match and the listeners are both
     * null or both set.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GenreTopItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GenreTopItemModel that = (GenreTopItemModel) o;
        if (realPos_Int != that.realPos_Int) {
            return false;
        }
        if (selectPos_Int != that.selectPos_Int) {
            return false;
        }
        if (group != null ? !group.equals(that.group) : that.group != null) {
            return false;
        }
        return (listener_Function2 == null) == (that.listener_Function2 == null);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Combines fields in the order equals checks them; with base hash h, realPos 1, selectPos 3,
     * no group and no listener: (((h * 28629151 + 1) * 31 + 3) * 31 + 0) * 31 + 0.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode() * 28629151 + realPos_Int;
        result = 31 * result + selectPos_Int;
        result = 31 * result + (group != null ? group.hashCode() : 0);
        result = 31 * result + (listener_Function2 != null ? 1 : 0);
        return result;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (GenreTopItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (GenreTopItem) object);
    }

    /**
     * Zeroes the positions, drops group and listener and clears the flag, so group must be set
     * again before the model is re-added.
     */
    @Override
    public final EpoxyModel reset() {
        validationFlags.clear();
        realPos_Int = 0;
        selectPos_Int = 0;
        group = null;
        listener_Function2 = null;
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
        return "GenreTopItemModel_{" +
                "realPos_Int=" + realPos_Int +
                ", selectPos_Int=" + selectPos_Int +
                ", group_GenreGroup=" + group +
                "}" + super.toString();
    }

    /**
     * Detaches the listener so the recycled view stops calling this model's callback.
     */
    @Override
    public final void unbind(Object object) {
        GenreTopItem item = (GenreTopItem) object;
        super.unbind(item);
        item.setListener(null);
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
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
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Diffing bind: against a model of another type every field is pushed; otherwise each field is
     * set only when it differs, and the listener only when its nullness changes, so a new non-null
     * listener replacing an old one is not installed here.
     */
    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        GenreTopItem item = (GenreTopItem) object;
        if (!(previousModel instanceof GenreTopItemModel)) {
            item.selectPos = selectPos_Int;
            item.setListener(listener_Function2);
            item.realPos = realPos_Int;
            item.group = group;
        } else {
            GenreTopItemModel that = (GenreTopItemModel) previousModel;
            if (selectPos_Int != that.selectPos_Int) {
                item.selectPos = selectPos_Int;
            }
            if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
                item.setListener(listener_Function2);
            }
            if (realPos_Int != that.realPos_Int) {
                item.realPos = realPos_Int;
            }
            if (group != null ? !group.equals(that.group) : that.group != null) {
                item.group = group;
            }
        }
    }

    /**
     * Returning the total span count makes the row fill every column of the grid.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Required setter: marks bit 2, then onMutation lets Epoxy refuse edits after the model was
     * added, then the group is stored.
     */
    public final GenreTopItemModel group(GenreGroup group) {
        validationFlags.set(2);
        onMutation();
        this.group = group;
        return this;
    }

    public final GenreTopItemModel listener(Function2<? super GenreGroup, ? super Integer, kotlin.Unit> listener) {
        onMutation();
        this.listener_Function2 = listener;
        return this;
    }

    public final GenreTopItemModel realPos(int realPos) {
        onMutation();
        this.realPos_Int = realPos;
        return this;
    }

    /**
     * Optional setter; if it is never called, selectPos stays 0 on the view.
     */
    public final GenreTopItemModel selectPos(int selectPos) {
        onMutation();
        this.selectPos_Int = selectPos;
        return this;
    }
}
