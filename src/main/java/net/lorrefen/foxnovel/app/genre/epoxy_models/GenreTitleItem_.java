/*
 * Epoxy model for a genre group's title row, inflated from the item_ranking_title layout into a
 * ViewBindingHolder. Binding itself comes from the GenreTitleItem superclass; this subclass adds
 * Epoxy's bind-time checks, equality and hashing over the group field, and id, layout and
 * visibility overrides that return this model for chaining. No field is required before addTo, so
 * group may stay null.
 */
package net.lorrefen.foxnovel.app.genre.epoxy_models;

import android.annotation.SuppressLint;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;

import app.feedback.data.GenreGroup;
import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

@SuppressLint("NonConstantResourceId")
public class GenreTitleItem_ extends GenreTitleItem implements GeneratedModel<ViewBindingHolder> {

    /**
     * Layout Epoxy inflates for this row; unlike the models that build views in code, layout()
     * here is accepted and passed to the base.
     */
    @Override
    public final int getDefaultLayout() {
        return R.layout.item_ranking_title;
    }

    /**
     * Only checks that the model was not changed while binding; no extra view work follows bind.
     */
    @Override
    public final void handlePostBind(ViewBindingHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder_, ViewBindingHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public final GenreTitleItem_ setId(String id) {
        super.id(id);
        return this;
    }

    public final GenreTitleItem_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Equal when the base fields match and both groups are equal or both null.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GenreTitleItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GenreTitleItem_ that = (GenreTitleItem_) o;
        if (group != null ? !group.equals(that.group) : that.group != null) {
            return false;
        }
        return true;
    }

    /**
     * Adds the group's hash straight onto the scaled base hash, with no 31 multiplier; for base
     * hash h and a null group the result is h * 28629151.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode() * 28629151;
        result = result + (group != null ? group.hashCode() : 0);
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
        super.layout(layoutRes);
        return this;
    }



    /**
     * Clears the group before the base reset, leaving the model as if newly created.
     */
    @Override
    public final EpoxyModel reset() {
        this.group = null;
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
        return "GenreTitleItem_{" +
                "group=" + group +
                "}" + super.toString();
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

    /**
     * Visibility callbacks pass straight through to the base with the holder type.
     */
    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ViewBindingHolder object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) object);
    }

    /**
     * Adds nothing beyond the base unbind.
     */
    @Override
    public final void unbind(ViewBindingHolder object) {
        super.unbind((ViewBindingHolder) object);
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
     * Sets the group after onMutation, which lets Epoxy reject edits to a model already added to a
     * controller; null is accepted.
     */
    public final GenreTitleItem_ group(GenreGroup group) {
        onMutation();
        this.group = group;
        return this;
    }
}
