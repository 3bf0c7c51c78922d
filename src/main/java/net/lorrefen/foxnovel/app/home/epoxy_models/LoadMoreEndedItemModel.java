/*
 * Describes the list footer shown when there is nothing more to load, inflated from the
 * base_no_more layout resource. It holds one optional callback that counts only by whether it is
 * set. onBind stores the callback, and when it is set, handlePostBind passes the model, view and
 * position to MineController.applyFullSpanLoadMoreEnded. Unlike the book models, this model allows
 * layout resources and copies nothing onto the view during bind.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.HomeMultiCallback;
import net.lorrefen.foxnovel.app.mine.MineController;

public final class LoadMoreEndedItemModel extends EpoxyModel implements GeneratedModel {
    public HomeMultiCallback loadMoreCallback_HomeMultiCallback;

    public LoadMoreEndedItemModel() {
    }

    /**
     * The int argument is ignored; this builds the same empty model as the no-argument
     * constructor.
     */
    public LoadMoreEndedItemModel(int unused) {
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // No values are required, so adding only registers the model and runs the debug
        // validation.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.base_no_more;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, (View) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (View) obj);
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

    @Override
    public final EpoxyModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public final LoadMoreEndedItemModel withLoadMoreEndedId() {
        // Every footer built this way gets the same fixed string id, so successive builds treat it
        // as the same item.
        super.id("loadMoreEndedItem");
        return this;
    }

    public final LoadMoreEndedItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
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
        // Drops the callback, so a reused footer skips the extra post-bind step until onBind is
        // called again.
        this.loadMoreCallback_HomeMultiCallback = null;
        super.reset();
        return this;
    }

    @Override
    public final void unbind(Object object) {
        super.unbind((View) object);
    }

    @Override
    public final String toString() {
        return "LoadMoreEndedItem_{}" + super.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoadMoreEndedItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LoadMoreEndedItemModel loadMoreEndedItemModel = (LoadMoreEndedItemModel) o;
        // The callback is compared only by whether it is set. Two footers with different callbacks
        // and equal base state are therefore equal.
        return (this.loadMoreCallback_HomeMultiCallback == null) == (loadMoreEndedItemModel.loadMoreCallback_HomeMultiCallback == null);
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode();
        // Adds 1 for a set callback after scaling the base hash by 31, then scales the result by a
        // fixed factor. Equal footers under equals still hash alike.
        return ((hashCode * 31) + (this.loadMoreCallback_HomeMultiCallback != null ? 1 : 0)) * 29791;
    }

    @Override
    public final void handlePostBind(Object obj, int position) {
        View view = (View) obj;
        // The callback itself is never invoked here, only tested for null. When it is set, the
        // full-span step runs before the state check.
        if (this.loadMoreCallback_HomeMultiCallback != null) {
            MineController.applyFullSpanLoadMoreEnded(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder_, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /** Sets the bound callback, which makes the footer take the full span when bound. */
    public LoadMoreEndedItemModel onBind(HomeMultiCallback callback) {
        this.loadMoreCallback_HomeMultiCallback = callback;
        return this;
    }
}
