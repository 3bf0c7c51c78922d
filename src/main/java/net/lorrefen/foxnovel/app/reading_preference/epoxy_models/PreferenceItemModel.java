/*
 * Epoxy model that builds a PreferenceItem view in code, not from a layout. It holds its own copy
 * of a ReadingPreference list and an optional Function1 listener. The items builder must be called
 * before the model is added to a controller; otherwise addTo throws. A full bind gives the view
 * the listener and the list, and handlePostBind then has the view render them. A bind against a
 * previous PreferenceItemModel pushes only the parts that differ. equals and hashCode use the list
 * contents, but for the listener they check only whether it is present. reset returns the model to
 * its empty, unset state.
 */
package net.lorrefen.foxnovel.app.reading_preference.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function1;
import model.ReadingPreference;

public final class PreferenceItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Null until items() is called; it then holds a copy owned by this model, and the same
     * reference is handed to the bound view.
     */
    public ArrayList items;

    // bit 0 is set once the list has been assigned
    public final BitSet requiredFlags = new BitSet(2);

    /**
     * May stay null. Comparisons look only at whether it is null, never at which function it is.
     */
    public Function1 listener = null;

    @Override
    public final void handlePostBind(Object view, int position) {
        PreferenceItem preferenceItem = (PreferenceItem) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Rendering runs after bind has assigned the list, so the view draws the list it has just
        // received.
        preferenceItem.renderItems();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after super.addTo and the debug validation, so the model has already been
        // handed to the controller when the IllegalStateException is thrown.
        if (!requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for list");
        }
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(Object view) {
        PreferenceItem preferenceItem = (PreferenceItem) view;
        // The view receives the model's own ArrayList reference, not another copy.
        preferenceItem.setListener(listener);
        preferenceItem.list = items;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View preferenceItem = new PreferenceItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the view takes the full width and its
        // content's height.
        preferenceItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return preferenceItem;
    }

    public final PreferenceItemModel withId(String str) {
        super.id(str);
        return this;
    }

    @Override
    public final boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (!(otherObj instanceof PreferenceItemModel)) {
            return false;
        }
        if (!super.equals(otherObj)) {
            return false;
        }

        PreferenceItemModel preferenceItemModel = (PreferenceItemModel) otherObj;
        // Null-safe comparison of list contents; two null lists count as equal.
        if (items == null ? preferenceItemModel.items != null : !items.equals(preferenceItemModel.items)) {
            return false;
        }
        // Two models with different non-null listeners still count as equal here.
        return (listener == null) == (preferenceItemModel.listener == null);
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so asking for a layout resource fails on purpose.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        int i = super.hashCode() * 28629151;
        ArrayList list = items;
        // Example: super hash h, list hash L and a listener present give (h*28629151 + L)*31 + 1,
        // with int overflow wrapping; no listener adds 0 instead of 1.
        return (i + (list == null ? 0 : list.hashCode())) * 31 + (listener != null ? 1 : 0);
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
        // Setting a layout is refused for the same reason getDefaultLayout throws: the view is
        // built in code.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (PreferenceItem) view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, (PreferenceItem) view);
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing the flag means a later addTo throws again unless items() is called first.
        requiredFlags.clear();
        items = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PreferenceItemModel_{list_List=");
        stringBuilder.append(items);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    @Override
    public final void unbind(Object view) {
        PreferenceItem preferenceItem = (PreferenceItem) view;
        super.unbind(preferenceItem);
        // Clearing the listener on unbind keeps a recycled view from calling back into this
        // model's function.
        preferenceItem.setListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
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
    public final void bind(Object view, EpoxyModel previouslyBoundModel) {
        PreferenceItem preferenceItem = (PreferenceItem) view;
        // With no earlier PreferenceItemModel to compare against, this does the same full
        // assignment as bind(Object).
        if (!(previouslyBoundModel instanceof PreferenceItemModel)) {
            preferenceItem.setListener(listener);
            preferenceItem.list = items;
            return;
        }
        PreferenceItemModel preferenceItemModel = (PreferenceItemModel) previouslyBoundModel;
        // The listener is pushed only when its presence changes, so replacing one non-null
        // listener with another leaves the view's current listener in place.
        if ((listener == null) != (preferenceItemModel.listener == null)) {
            preferenceItem.setListener(listener);
        }
        ArrayList list = items;
        ArrayList list2 = preferenceItemModel.items;
        // The list is reassigned only when its contents differ; handlePostBind still calls
        // renderItems after every bind.
        if (list != null ? !list.equals(list2) : list2 != null) {
            preferenceItem.list = items;
        }
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans every column of the grid, so each item takes a full row.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        // Returns 0 for every instance.
        return 0;
    }

    // The builder names ReadingPreferenceListController chains; each returns the model.
    public final PreferenceItemModel id(String id) {
        return withId(id);
    }

    public final PreferenceItemModel items(List<ReadingPreference> items) {
        // The flag is set before the copy is made; a null argument still throws a
        // NullPointerException from the ArrayList constructor afterwards.
        requiredFlags.set(0);
        // Epoxy's onMutation runs before the change, so changing a model that is already added is
        // caught before any state moves.
        onMutation();
        // Copying means later edits to the caller's list do not affect the model, or its equality
        // and hash.
        this.items = new ArrayList<>(items);
        return this;
    }

    public final PreferenceItemModel listener(Function1<? super ReadingPreference, Boolean> listener) {
        onMutation();
        // Passing null is accepted; the view then gets a null listener when it is bound.
        this.listener = listener;
        return this;
    }
}
