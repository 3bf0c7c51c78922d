/*
 * Epoxy model, subclassing TitleLikeItem, that shows one title row inflated from the
 * item_home_recommend_title_new layout and held in a ViewBindingHolder. Its only property is the
 * inherited title, set through setTitle or the chained title method. Nothing is required, so addTo
 * adds no checks. The actual binding is inherited from TitleLikeItem; this class adds the layout,
 * the mutation and state checks, and equals and hashCode over title, which Epoxy uses for diffing
 * and for detecting changes after adding.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

public class TitleLikeItem_ extends TitleLikeItem implements GeneratedModel<ViewBindingHolder> {

    @Override
    public final void handlePostBind(ViewBindingHolder holder, int position) {
        // Only validates that the hash still matches the one recorded at add time; no further step
        // runs on the holder after binding.
        ViewBindingHolder customHolder = (ViewBindingHolder) holder;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // There are no required properties, so nothing is checked after adding.
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder_, ViewBindingHolder holder, int position) {
        ViewBindingHolder customHolder = (ViewBindingHolder) holder;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public final TitleLikeItem_ setId(String str) {
        super.id(str);
        return this;
    }

    /**
     * Returns the concrete type so that span-size setup can be chained with setId and setTitle.
     */
    public final TitleLikeItem_ setSpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // A layout resource backs this model, which is why layout(int) below may change it instead
        // of throwing.
        return R.layout.item_home_recommend_title_new;
    }

    public final TitleLikeItem_ setTitle(String str) {
        onMutation();
        // title is a field of TitleLikeItem. onMutation runs first so that Epoxy can refuse the
        // change if the model is already added.
        this.title = str;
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
    public final EpoxyModel layout(int i) {
        // Passes the id to Epoxy, so a caller can swap in another layout; the returned object is
        // this model.
        super.layout(i);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final EpoxyModel reset() {
        // Clears only title before the superclass reset.
        this.title = null;
        super.reset();
        return this;
    }

    @Override
    public final void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TitleLikeItem_{title=");
        stringBuilder.append(this.title);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TitleLikeItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TitleLikeItem_ that = (TitleLikeItem_) o;
        // Null-safe title comparison: null equals only null. For example, "Top" against null is
        // unequal, and null against null is equal.
        if (this.title != null) {
            if (!this.title.equals(that.title)) {
                return false;
            }
        } else if (that.title != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null title adds 0; for example, super hash 1 with a null title gives 28629151.
        int hashCode = super.hashCode() * 28629151;
        return hashCode + (this.title != null ? this.title.hashCode() : 0);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    // The builder names the home controller chain calls.
    public final TitleLikeItem_ id(String id) {
        return setId(id);
    }

    /**
     * Like id(String), returns the concrete TitleLikeItem_ through setTitle, so onMutation still
     * runs and chaining needs no cast.
     */
    public final TitleLikeItem_ title(String title) {
        return setTitle(title);
    }
}
