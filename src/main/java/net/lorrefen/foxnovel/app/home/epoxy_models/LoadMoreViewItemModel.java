/*
 * Describes the list footer shown while more items load, inflated from the base_footer layout.
 * After each bind, if a HomeMultiCallback was given through onBind, the model hands itself, the
 * view and the position to MineController.applyFullSpanLoadMore, then runs the standard
 * validation. All instances can share one fixed string id, and equality and hashing depend only on
 * whether the callback is present.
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

public final class LoadMoreViewItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Matters only by presence: equals and hashCode compare nullness, and handlePostBind calls the
     * span helper only when it is non-null.
     */
    public HomeMultiCallback listener;

    public LoadMoreViewItemModel() {}

    // Extra constructor taking an ignored int.
    public LoadMoreViewItemModel(int unused) {}

    @Override
    public int getDefaultLayout() {
        return R.layout.base_footer;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        View view = (View) object;
        // With no callback the footer binds plainly. The helper runs before the validation, so
        // anything it does to this model is also checked there.
        if (listener != null) {
            MineController.applyFullSpanLoadMore(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // No field is required, so nothing is checked after adding.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder_, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /** The controllers' name for withDefaultId. */
    public LoadMoreViewItemModel assignDefaultId() {
        return withDefaultId();
    }

    public LoadMoreViewItemModel withId() {
        return withDefaultId();
    }

    public LoadMoreViewItemModel withDefaultId() {
        // A constant id means two loading footers in one controller build would collide; keep one
        // per build.
        super.id("loadMoreViewItem");
        return this;
    }

    public LoadMoreViewItemModel spanSize(EpoxyModel.SpanSizeOverrideCallback override) {
        super.spanSizeOverride(override);
        return this;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadMoreViewItemModel)) return false;
        if (!super.equals(o)) return false;
        LoadMoreViewItemModel that = (LoadMoreViewItemModel) o;
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        // The callback contributes 1 or 0, then the total is multiplied by 31^3 = 29791. For
        // example, base hash 2 without a callback gives 62 * 29791 = 1847042.
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * 31 * 31 * result;
        return result;
    }

    @Override public String toString() {
        return "LoadMoreViewItem_{}" + super.toString();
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
        // Dropping the callback makes a reused model bind without the span helper until onBind
        // sets a new one.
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
    public LoadMoreViewItemModel onBind(HomeMultiCallback callback) {
        // A null argument switches the span helper off for later binds.
        this.listener = callback;
        return this;
    }
}
