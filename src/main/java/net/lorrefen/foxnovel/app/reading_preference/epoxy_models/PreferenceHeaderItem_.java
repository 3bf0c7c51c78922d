/*
 * Epoxy model for a PreferenceHeaderItem, bound through a ViewBindingHolder and inflated from
 * preference_head_view_new. It adds Epoxy's debug checks: the model is validated when added to a
 * controller, and again before and after binding, so any change to it after it was added is
 * reported. It has no fields of its own, so equality and hashing depend only on the class and on
 * the superclass state. Each overridden setter calls the superclass and then returns this, so
 * calls can be chained on the concrete type.
 */
package net.lorrefen.foxnovel.app.reading_preference.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

public class PreferenceHeaderItem_ extends net.lorrefen.foxnovel.app.reading_preference.epoxy_models.PreferenceHeaderItem implements GeneratedModel<ViewBindingHolder> {
    @Override
    public final void handlePostBind(ViewBindingHolder holder, int position) {
        // Runs after binding; Epoxy reports an error with this message if the model's state
        // changed while the bind call was running.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The validation is registered after super.addTo so that it applies to the model as added
        // to this controller.
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder_, ViewBindingHolder holder, int position) {
        // Runs before binding; Epoxy reports an error if the model was changed after it was added
        // to the controller and before the bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * Uses the fixed string id "preferenceHeaderItem", so two headers added with this id in one
     * controller would share an id.
     */
    public final PreferenceHeaderItem_ withDefaultId() {
        super.id("preferenceHeaderItem");
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Requiring the exact generated type keeps a plain PreferenceHeaderItem from equalling
        // this subclass.
        if (!(obj instanceof PreferenceHeaderItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // With no fields of its own, the hash is the superclass hash times 28629151; int overflow
        // simply wraps.
        return super.hashCode() * 28629151;
    }

    @Override
    public final EpoxyModel hide() {
        // Returns this rather than the superclass result, so chained calls keep the subclass type.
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
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        // The title part is fixed text; only the super.toString() part reflects the model's state.
        return "PreferenceHeaderItem_{title=null}" + super.toString();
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
        // Passes visibility events through unchanged to PreferenceHeaderItem's handler.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) holder);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
    }

    @Override
    public final void unbind(ViewBindingHolder holder) {
        // Unbinding is left entirely to the superclass.
        super.unbind((ViewBindingHolder) holder);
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
    public final int getDefaultLayout() {
        // The layout that Epoxy inflates for this model when no other layout has been set.
        return R.layout.preference_head_view_new;
    }

    /** The controller's name for giving the header its one id. */
    public final PreferenceHeaderItem_ applyDefaults() {
        // Gives the header its single fixed id by way of withDefaultId.
        return withDefaultId();
    }
}
