/*
 * Epoxy model for a PreferenceTitleItem, bound through a ViewBindingHolder and inflated from
 * store_title_view_new. It has one state field, title, which equals, hashCode and toString all
 * take into account and reset clears. It adds Epoxy's debug checks: the model is validated when
 * added to a controller, and again before and after binding, so changes made after adding are
 * reported. The id and title builders return the model for chaining, and title calls onMutation
 * before it stores the value.
 */
package net.lorrefen.foxnovel.app.reading_preference.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

public class PreferenceTitleItem_ extends net.lorrefen.foxnovel.app.reading_preference.epoxy_models.PreferenceTitleItem implements GeneratedModel<ViewBindingHolder> {
    @Override
    public final void handlePostBind(ViewBindingHolder holder, int position) {
        // Runs after binding; Epoxy reports an error with this message if the model's state
        // changed during the bind call.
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
        // Runs before binding and reports any change made between adding the model and binding it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Sets a string id through the superclass and returns the concrete type for chaining.
     */
    public final PreferenceTitleItem_ withId(String str) {
        super.id(str);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Requiring the exact generated type keeps a plain PreferenceTitleItem from equalling this
        // subclass.
        if (!(obj instanceof PreferenceTitleItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }

        PreferenceTitleItem item = (PreferenceTitleItem_) obj;
        // Null-safe title comparison: two null titles are equal, and null never equals a non-null
        // title.
        if (title != null ? !title.equals(item.title) : item.title != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with super hash h and title "A", whose String hash is 65, the result is
        // h*28629151 + 65; a null title adds 0.
        return super.hashCode() * 28629151 + (title != null ? title.hashCode() : 0);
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



    @Override
    public final EpoxyModel reset() {
        // The title is cleared before super.reset, so a reset model compares equal to a freshly
        // made one, as far as title goes.
        title = null;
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
        // Shows the current title, or "null", followed by the superclass's description.
        StringBuilder sb = new StringBuilder("PreferenceTitleItem_{title=");
        sb.append(title);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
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
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) holder);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
    }

    @Override
    public final void unbind(ViewBindingHolder holder) {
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
        return R.layout.store_title_view_new;
    }

    // The builder names ReadingPreferenceListController chains; each returns the model.
    public final PreferenceTitleItem_ id(String id) {
        // Delegates to withId, so both names set the same string id.
        return withId(id);
    }

    public final PreferenceTitleItem_ title(String title) {
        // Epoxy's onMutation runs before the assignment, so changing a model that is already added
        // is caught before the title changes.
        onMutation();
        this.title = title;
        return this;
    }
}
