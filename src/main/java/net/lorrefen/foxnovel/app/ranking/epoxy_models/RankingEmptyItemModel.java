/*
 * Describes the empty-state row of the ranking list for an Epoxy controller, inflated from the
 * empty_ranking layout resource. It holds no fields of its own, so binding only runs the base
 * class's checks that the model was not changed after it was added. Equality and hash depend only
 * on the base model state.
 */
package net.lorrefen.foxnovel.app.ranking.epoxy_models;

import com.airbnb.epoxy.EpoxyViewHolder;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;

public final class RankingEmptyItemModel extends EpoxyModel implements GeneratedModel {
    @Override
    public final void handlePostBind(Object object, int position) {
        View view = (View) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder_, Object object, int position) {
        final View view = (View) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Sets the fixed id rankingEmptyItem, so every instance given its id this way shares that one
     * id.
     */
    public final RankingEmptyItemModel withDefaultId() {
        super.id("rankingEmptyItem");
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof RankingEmptyItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.empty_ranking;
    }

    @Override
    public final int hashCode() {
        return super.hashCode() * 923521;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, Object object) {
        View view = (View) object;
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        View view = (View) object;
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final EpoxyModel reset() {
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
        return "RankingEmptyItem_{}" + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        View view = (View) object;
        super.unbind(view);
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
}
