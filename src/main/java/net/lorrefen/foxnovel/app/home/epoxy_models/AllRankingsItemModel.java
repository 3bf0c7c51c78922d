/*
 * Epoxy model for one full-width rankings entry whose AllRankingsItem view is built in code.
 * Callers set a required rankTitle and an optional one-argument listener through chained setters,
 * and addTo rejects the model if rankTitle was never set. Binding copies the values onto the view,
 * in full or only where they differ from a previous model of the same class, and handlePostBind
 * then runs the view's own bind. equals and hashCode feed Epoxy's diffing and its check that the
 * model is not changed after being added.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.feedback.data.RankTitle;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;

public final class AllRankingsItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 0 records that a rankTitle setter ran since the last reset. It is set even when null is
     * passed, so a null rankTitle still passes addTo.
     */
    public final BitSet requiredFields = new BitSet(2);
    public Function1 listener = null;
    public RankTitle rankTitle;

    @Override
    public final void handlePostBind(Object holder, int position) {
        AllRankingsItem customHolder = (AllRankingsItem) holder;
        // Epoxy compares the current hash with the one recorded at add time, so a setter called
        // during bind throws here. Only after that check does the view run its own bind, when
        // rankTitle and listener are already on it.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        customHolder.bind();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Runs after the add and debug-validation steps. If neither setRankTitle nor rankTitle was
        // called since the last reset, the build fails here with IllegalStateException.
        if (!this.requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for rankTitle");
        }
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, Object holder, int position) {
        AllRankingsItem customHolder = (AllRankingsItem) holder;
        // Pre-bind only validates; the property values are copied later in bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public final AllRankingsItemModel setId(String id) {
        super.id(id);
        return this;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View padding = new AllRankingsItem(parent.getContext());
        // MarginLayoutParams(-1, -2) means MATCH_PARENT width and WRAP_CONTENT height, so the row
        // spans the list and sizes to its content.
        padding.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return padding;
    }

    @Override
    public final int getDefaultLayout() {
        // No layout resource backs this model, so any path that asks it for a layout id fails; the
        // view comes from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public final AllRankingsItemModel setRankTitle(RankTitle rankTitle) {
        this.requiredFields.set(0);
        // onMutation runs before the write so that Epoxy can refuse a change to a model that is
        // already added to a controller.
        onMutation();
        this.rankTitle = rankTitle;
        return this;
    }

    public final AllRankingsItemModel setListener(Function1 function1) {
        // The listener is optional and sets no required bit.
        onMutation();
        this.listener = function1;
        return this;
    }

    public final AllRankingsItemModel setSpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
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
    public final EpoxyModel layout(int i) {
        // Same rule as getDefaultLayout: a layout id cannot replace the view built in code.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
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
        // Clearing the bits means a recycled model must have rankTitle set again before addTo
        // accepts it.
        this.requiredFields.clear();
        this.rankTitle = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public final void bind(Object holder, EpoxyModel previousModel) {
        AllRankingsItem object = (AllRankingsItem) holder;
        // Without a previous model of the same class, nothing is known about the view's current
        // values, so every property is written.
        if (!(previousModel instanceof AllRankingsItemModel)) {
            object.setListener(this.listener);
            object.rankTitle = this.rankTitle;
            return;
        }
        AllRankingsItemModel that = (AllRankingsItemModel) previousModel;
        // The listener is compared only by presence, matching equals, so a freshly created
        // function alone does not count as a change.
        if ((this.listener == null) != (that.listener == null)) {
            object.setListener(this.listener);
        }
        // Null-safe comparison: the title is written when exactly one side is null, or when both
        // are non-null and unequal. For example, an old "A" and a new null take the else branch,
        // and the view's title becomes null.
        if (this.rankTitle != null) {
            if (!this.rankTitle.equals(that.rankTitle)) {
                object.rankTitle = this.rankTitle;
            }
        } else if (that.rankTitle != null) {
            object.rankTitle = this.rankTitle;
        }
    }

    @Override
    public final void bind(Object object) {
        AllRankingsItem holder = (AllRankingsItem) object;
        holder.setListener(this.listener);
        holder.rankTitle = this.rankTitle;
    }

    @Override
    public final int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the whole span count makes the entry fill a grid row; for example, with 3
        // spans it takes all 3.
        return spanCount;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (AllRankingsItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (AllRankingsItem) object);
    }

    @Override
    public final void unbind(Object object) {
        AllRankingsItem holder = (AllRankingsItem) object;
        super.unbind(holder);
        // Detaching the listener stops a recycled view from calling into a model that is no longer
        // bound to it.
        holder.setListener(null);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AllRankingsItemModel_{rankTitle_RankTitle=");
        stringBuilder.append(this.rankTitle);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AllRankingsItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AllRankingsItemModel that = (AllRankingsItemModel) o;
        // rankTitle is compared by value and the listener only by presence, so two models that
        // differ only in their listener instance are equal.
        if (this.rankTitle == null ? that.rankTitle != null : !this.rankTitle.equals(that.rankTitle)) {
            return false;
        }
        if ((this.listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, with the listener adding 1 when present. For example,
        // with super hash h, a null rankTitle and no listener, the result is h*28629151*31.
        int result = super.hashCode() * 28629151;
        result = (result + (this.rankTitle != null ? this.rankTitle.hashCode() : 0)) * 31;
        return result + (this.listener != null ? 1 : 0);
    }

    // The builder calls the home controller chains.
    public AllRankingsItemModel id(String id) {
        super.id(id);
        return this;
    }

    /**
     * Does the same steps as setRankTitle, including setting bit 0, so either path satisfies
     * addTo.
     */
    public AllRankingsItemModel rankTitle(app.feedback.data.RankTitle rankTitle) {
        requiredFields.set(0);
        onMutation();
        this.rankTitle = rankTitle;
        return this;
    }

    /**
     * The generic bounds only constrain callers; the value lands in the same raw Function1 field
     * that setListener writes.
     */
    public AllRankingsItemModel listener(kotlin.jvm.functions.Function1<? super Object, kotlin.Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }
}
