/*
 * Epoxy model that builds a TopTagsItem in code and feeds it a StoreRecommend plus a callback that
 * takes a String. setRecommend or recommend must be called before addTo (bit 0); the listener is
 * optional. Binding assigns the listener and the recommend field, and only then does
 * handlePostBind call populateTags, so the view builds its tags from values already in place. The
 * diffing bind touches only what changed, and unbind detaches the listener.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.feedback.data.StoreRecommend;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;

public final class TopTagsItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Assigned straight to the view's public field, not through a setter; compared with
     * StoreRecommend.equals.
     */
    public StoreRecommend recommend;

    // Each bit marks an attribute that has been assigned
    public final BitSet requiredFlags = new BitSet(2);

    /**
     * Compared only by nullness in equals, hashCode and the diffing bind.
     */
    public Function1 listener = null;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void handlePostBind(Object view, int position) {
        TopTagsItem topTagsItem = (TopTagsItem) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after either bind path, so the tags are rebuilt on every bind, including diffed
        // binds that changed nothing.
        topTagsItem.populateTags();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after the model has been passed to super.addTo and debug validation.
        if (!requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public final void bind(Object view) {
        applyAttributes((TopTagsItem) view);
    }

    /**
     * Full bind: both values are written unconditionally, with a null listener passed through as
     * null.
     */
    private void applyAttributes(TopTagsItem object) {
        object.setListener(listener);
        object.recommend = recommend;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // MATCH_PARENT width and WRAP_CONTENT height.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-1, -2);
        TopTagsItem topTagsItem = new TopTagsItem(parent.getContext());
        topTagsItem.setLayoutParams(lp);
        return topTagsItem;
    }

    public final TopTagsItemModel withId(String id) {
        super.id(id);
        return this;
    }

    public final TopTagsItemModel setListener(Function1 listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public final TopTagsItemModel setRecommend(StoreRecommend recommend) {
        // Bit 0 is set even for a null recommend, so addTo accepts an explicit null.
        requiredFlags.set(0);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof TopTagsItemModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        TopTagsItemModel that = (TopTagsItemModel)other;
        // Null-safe: two null values are equal, and a null on one side only is unequal.
        if (recommend != null) {
            if (!recommend.equals(that.recommend)) {
                return false;
            }
        } else if (that.recommend != null) {
            return false;
        }
        if (listener == null != (that.listener == null)) {
            return false;
        }
        return equal;
    }

    public final TopTagsItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        int recommendHash;
        int result;
        // Mirrors equals: the recommend's own hash, plus 1 or 0 for whether a listener is present.
        result = super.hashCode() * 28629151;
        recommendHash = recommend != null ? recommend.hashCode() : 0;
        result = (result + recommendHash) * 31 + (listener != null ? 1 : 0);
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        TopTagsItem topTagsItem = (TopTagsItem) view;
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, topTagsItem);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        TopTagsItem topTagsItem = (TopTagsItem) view;
        super.onVisibilityStateChanged(visibilityState, topTagsItem);
    }

    @Override
    public final EpoxyModel reset() {
        requiredFlags.clear();
        // Clears bit 0 as well, so a reused model needs a recommend again before addTo.
        recommend = null;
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
        return "TopTagsItemModel_{recommend_StoreRecommend=" + recommend + "}" + super.toString();
    }

    @Override
    public final void unbind(Object topTagsItem) {
        TopTagsItem topTagsItem2 = (TopTagsItem)topTagsItem;
        super.unbind(topTagsItem2);
        // Only the listener is cleared; the recommend stays on the view until the next bind
        // replaces it.
        topTagsItem2.setListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean visible) {
        super.show(visible);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final void bind(Object topTagsItem, EpoxyModel previousModel) {
        TopTagsItem topTagsItem2 = (TopTagsItem)topTagsItem;
        // A previous model of another type cannot be diffed, so both values are applied.
        if (!(previousModel instanceof TopTagsItemModel)) {
            applyAttributes(topTagsItem2);
            return;
        }
        TopTagsItemModel that = (TopTagsItemModel)previousModel;
        // Set again only when presence changes; for example, replacing one non-null lambda with
        // another leaves the view holding the earlier one.
        if (listener == null != (that.listener == null)) {
            topTagsItem2.setListener(this.listener);
        }
        // The recommend is reassigned when it is no longer equal to the previous one, or when it
        // turned null.
        if (recommend != null) {
            if (!recommend.equals(that.recommend)) {
                topTagsItem2.recommend = this.recommend;
            }
        } else if (that.recommend != null) {
            topTagsItem2.recommend = this.recommend;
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
        // Takes the whole row in a grid.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    // The builder calls the home controller chains.
    public TopTagsItemModel recommend(app.feedback.data.StoreRecommend recommend) {
        // Same effect as setRecommend: marks bit 0 so addTo accepts the model.
        requiredFlags.set(0);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    public TopTagsItemModel listener(kotlin.jvm.functions.Function1<? super String, kotlin.Unit> listener) {
        // Not tracked in requiredFlags, so leaving it unset never blocks addTo.
        onMutation();
        this.listener = listener;
        return this;
    }
}
