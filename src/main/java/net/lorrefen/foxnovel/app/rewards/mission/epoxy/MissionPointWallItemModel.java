/*
 * Describes one mission point-wall row for an Epoxy list. Callers set pointWall, realPos and a tap
 * listener through the chained setters, and addTo rejects the model unless pointWall() was called.
 * Epoxy then builds a full-width MissionPointWallItem in code, pushes pointWall and the listener
 * into it, and calls updateViews once binding is done. Each setter calls onMutation, and
 * handlePreBind and handlePostBind check that the model's state has not changed since it was
 * added. equals and hashCode decide whether a row counts as changed between rebuilds, and reset
 * clears every field and the required-value bit.
 */
package net.lorrefen.foxnovel.app.rewards.mission.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.feedback.data.MissionPointWall;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MissionPointWallItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 1 records that pointWall() was called: the setter sets it, addTo checks it and reset
     * clears it.
     */
    public final BitSet _validateMvcAttributes = new BitSet(3);
    public MissionPointWall pointWall;
    public int realPos = 0;
    /**
     * Only whether the listener is null is compared, in equals, hashCode and the diffing bind.
     * Swapping one non-null listener for another therefore does not count as a change.
     */
    public Function1 pointWallListener = null;

    @Override
    public final void bind(Object object) {
        // Full bind with nothing to diff against, which sets both values. realPos never reaches
        // the view; it only affects equality and hashing.
        MissionPointWallItem view = (MissionPointWallItem) object;
        view.setPointWallListener(pointWallListener);
        view.pointWall = pointWall;
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        MissionPointWallItem view = (MissionPointWallItem) object;
        // A previous model of another type gives nothing to compare, so both values are set as in
        // the plain bind.
        if (!(previousModel instanceof MissionPointWallItemModel)) {
            view.setPointWallListener(pointWallListener);
            view.pointWall = pointWall;
            return;
        }

        MissionPointWallItemModel that = (MissionPointWallItemModel) previousModel;

        // The listener is pushed only when it goes from null to non-null or back. A different
        // non-null listener leaves the view's earlier one in place.
        if ((pointWallListener == null) != (that.pointWallListener == null)) {
            view.setPointWallListener(pointWallListener);
        }
        // Null-safe comparison: the view is updated when exactly one side is null, or when both
        // are non-null and unequal.
        if (pointWall != null ? !pointWall.equals(that.pointWall) : that.pointWall != null) {
            view.pointWall = pointWall;
        }
    }

    @Override
    public final void unbind(Object object) {
        MissionPointWallItem view = (MissionPointWallItem) object;
        super.unbind(view);
        // Clearing the listener stops a recycled view from forwarding taps to this model's
        // listener.
        view.setPointWallListener(null);
    }

    public final MissionPointWallItemModel id(String key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        // The view comes from buildView, so there is no layout resource to accept.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        MissionPointWallItem view = new MissionPointWallItem(parent.getContext());
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final int getDefaultLayout() {
        // As with layout(), no resource id exists to report for a view built in code.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row takes every column. For example, with totalSpanCount 2 it returns 2, so in a
        // grid the row fills the whole width.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void handlePostBind(Object object, int position) {
        // Epoxy calls this after bind, so updateViews runs once, with the listener and pointWall
        // already on the view.
        validateStateHasNotChangedSinceAdded(
                "The model was changed during the bind call.", position);
        ((MissionPointWallItem) object).updateViews();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // A model added without a pointWall(...) call fails here. A model given pointWall(null)
        // passes, because the setter sets the bit whatever the value is.
        if (!_validateMvcAttributes.get(1)) {
            throw new IllegalStateException("A value is required for pointWall");
        }
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MissionPointWallItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MissionPointWallItemModel that = (MissionPointWallItemModel) o;
        if (realPos != that.realPos) {
            return false;
        }
        if (pointWall != null ? !pointWall.equals(that.pointWall)
                : that.pointWall != null) {
            return false;
        }
        if ((pointWallListener == null) != (that.pointWallListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 28629151 * result + realPos;
        result = 31 * result + (pointWall != null ? pointWall.hashCode() : 0);
        result = 31 * result + (pointWallListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "MissionPointWallItemModel_{"
                + "realPos_Int=" + realPos
                + ", pointWall_PointWall=" + pointWall
                + "}"
                + super.toString();
    }

    @Override
    public final EpoxyModel reset() {
        // With the bit cleared, pointWall must be set again before the next addTo.
        _validateMvcAttributes.clear();

        realPos = 0;
        pointWall = null;
        pointWallListener = null;

        super.reset();
        return this;
    }

    // The builder calls MissionController makes: the row's id, its position, the entry and the
    // tap listener.
    public final MissionPointWallItemModel withId(String key) {
        return id(key);
    }

    public final MissionPointWallItemModel realPos(int realPos) {
        onMutation();
        this.realPos = realPos;
        return this;
    }

    public final MissionPointWallItemModel pointWall(MissionPointWall pointWall) {
        // The bit is set before the value is stored, and it is set even for null.
        _validateMvcAttributes.set(1);
        onMutation();
        this.pointWall = pointWall;
        return this;
    }

    public final MissionPointWallItemModel pointWallListener(Function1<? super MissionPointWall, Unit> listener) {
        onMutation();
        this.pointWallListener = listener;
        return this;
    }
}
