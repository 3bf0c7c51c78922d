/*
 * Describes the list footer shown when loading more items failed, inflated from the
 * base_load_failed layout. After each bind, if a HomeMultiCallback was given through onBind, the
 * model passes itself, the view and the position to MineController.applyFullSpanLoadMoreFailed,
 * and then runs the usual validation. Every instance can take the same fixed string id, and
 * equality and hashing depend only on whether the callback is set.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import com.airbnb.epoxy.EpoxyViewHolder;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.HomeMultiCallback;
import net.lorrefen.foxnovel.app.mine.MineController;

public final class LoadMoreFailedItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Only its presence matters here: equals and hashCode look at nullness, and handlePostBind
     * runs the span helper only when it is set.
     */
    public HomeMultiCallback listener;

    public LoadMoreFailedItemModel() {}

    // Extra constructor taking an ignored int.
    public LoadMoreFailedItemModel(int unused) {}

    @Override
    public int getDefaultLayout() {
        return R.layout.base_load_failed;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        View view = (View) object;
        // Without a callback the footer binds with no extra handling. The helper runs before the
        // validation, so that check also covers anything the helper does to this model.
        if (listener != null) {
            MineController.applyFullSpanLoadMoreFailed(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // There are no required fields, so adding this model never throws for a missing value.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder_, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /** The controllers' name for withDefaultId. */
    public LoadMoreFailedItemModel assignDefaultId() {
        return withDefaultId();
    }

    public LoadMoreFailedItemModel withId() {
        return withDefaultId();
    }

    public LoadMoreFailedItemModel withDefaultId() {
        // The id is a constant, so two of these footers added in one controller build would
        // collide; add at most one per build.
        super.id("loadMoreFailedItem");
        return this;
    }

    public LoadMoreFailedItemModel spanSize(EpoxyModel.SpanSizeOverrideCallback override) {
        super.spanSizeOverride(override);
        return this;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadMoreFailedItemModel)) return false;
        if (!super.equals(o)) return false;
        LoadMoreFailedItemModel that = (LoadMoreFailedItemModel) o;
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        // The callback adds 1 or 0, and the result is then multiplied by 31^3 = 29791. For
        // example, base hash 5 with a callback gives (155 + 1) * 29791 = 4647396.
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * 31 * 31 * result;
        return result;
    }

    @Override public String toString() {
        return "LoadMoreFailedItem_{}" + super.toString();
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence id, long id2) {
        super.id(id, id2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel id(Number[] key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel reset() {
        // Clearing the callback makes a reused model skip the span helper until onBind is called
        // again.
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, Object view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
                visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void unbind(Object view) {
        super.unbind(view);
    }

    /** Sets the bound callback, which makes the footer take the full span when bound. */
    public LoadMoreFailedItemModel onBind(HomeMultiCallback callback) {
        // Passing null turns the span helper off for later binds.
        this.listener = callback;
        return this;
    }
}
