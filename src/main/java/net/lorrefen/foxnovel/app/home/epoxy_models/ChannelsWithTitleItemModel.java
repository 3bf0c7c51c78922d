/*
 * Describes one full-width ChannelsWithTitleItem row for an Epoxy list, with the view built in
 * code instead of from a layout resource. A controller chains recommend or setRecommend,
 * optionally a listener and an id, and then calls addTo, which throws if recommend was never
 * assigned. When the row is shown, Epoxy runs handlePreBind, then a bind method copies recommend
 * and listener onto the view, then handlePostBind sets up the view's recycler. unbind later
 * detaches the listener and touch listener. The recommend setters set bit 0 of requiredFlags, and
 * every property setter calls onMutation before it writes.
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

import kotlin.jvm.functions.Function2;

public final class ChannelsWithTitleItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Handed to the view on bind. Equality, hashing and diff binding look only at whether it is
     * null, so two models with different non-null listeners count as equal.
     */
    public Function2 listener;
    public StoreRecommend recommend;
    /**
     * Bit 0 records that recommend was assigned, and assigning null still sets it. No other bit is
     * read in this class.
     */
    public final BitSet requiredFlags = new BitSet(2);

    public ChannelsWithTitleItemModel() {
        this.listener = null;
    }

    @Override
    public int getDefaultLayout() {
        // buildView creates the view directly, so there is no layout id to report; layout(int)
        // refuses a resource for the same reason.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        ChannelsWithTitleItem v = new ChannelsWithTitleItem(parent.getContext());
        // The row fills the parent's width and wraps its content's height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public ChannelsWithTitleItemModel setId(String id) {
        super.id(id);
        return this;
    }

    public ChannelsWithTitleItemModel setListener(Function2 listener) {
        // onMutation runs before the write so that Epoxy can detect a change to a model it already
        // holds.
        this.onMutation();
        this.listener = listener;
        return this;
    }

    public ChannelsWithTitleItemModel setRecommend(StoreRecommend recommend) {
        // Sets the flag that addTo checks, so a later addTo does not throw.
        this.requiredFlags.set(0);
        this.onMutation();
        this.recommend = recommend;
        return this;
    }

    @Override
    public void unbind(Object o) {
        ChannelsWithTitleItem view = (ChannelsWithTitleItem) o;
        super.unbind(view);
        // Clearing the listener and the touch listener keeps a recycled view from calling back
        // into this model's callbacks.
        view.setListener((Function2)null);
        view.removeItemTouchListener();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ChannelsWithTitleItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ChannelsWithTitleItemModel that = (ChannelsWithTitleItemModel)o;
            that.getClass();
            // Null-safe comparison: two null recommends match, and null against non-null does not.
            if (this.recommend != null) {
                if (!this.recommend.equals(that.recommend)) {
                    return false;
                }
            } else if (that.recommend != null) {
                return false;
            }

            // Only presence is compared, matching hashCode, which adds 1 for a listener and 0 for
            // none.
            return (this.listener == null) == (that.listener == null);
        }
    }

    public ChannelsWithTitleItemModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public int hashCode() {
        // 28629151 is 31^5
        int result = super.hashCode() * 28629151 + (this.recommend != null ? this.recommend.hashCode() : 0);
        // Example: super.hashCode() 1 with a null recommend gives 28629151, and a listener then
        // makes it 31*28629151+1 = 887503682. Larger values wrap around in int arithmetic.
        result = 31 * result + (this.listener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void bind(Object o, EpoxyModel previousModel) {
        ChannelsWithTitleItem object = (ChannelsWithTitleItem) o;
        // A missing previous model, or one of another type, gives nothing to diff against, so both
        // values are written.
        if (!(previousModel instanceof ChannelsWithTitleItemModel)) {
            object.setListener(this.listener);
            object.recommend = this.recommend;
        } else {
            ChannelsWithTitleItemModel that = (ChannelsWithTitleItemModel)previousModel;
            // Only a change between null and non-null rebinds. If the listener moves from A to B,
            // the view keeps calling A.
            if ((this.listener == null) != (that.listener == null)) {
                object.setListener(this.listener);
            }

            // recommend is reassigned only when it differs from the previous model's value,
            // including a change to or from null.
            if (this.recommend != null) {
                if (!this.recommend.equals(that.recommend)) {
                    object.recommend = this.recommend;
                }
            } else if (that.recommend != null) {
                object.recommend = this.recommend;
            }

        }
    }

    @Override
    public void bind(Object o) {
        ChannelsWithTitleItem object = (ChannelsWithTitleItem) o;
        object.setListener(this.listener);
        object.recommend = this.recommend;
    }

    @Override
    public EpoxyModel reset() {
        // Clears the flag together with the fields, so a reused model must get recommend again
        // before addTo accepts it.
        this.requiredFlags.clear();
        this.recommend = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public void handlePostBind(Object o, int position) {
        ChannelsWithTitleItem object = (ChannelsWithTitleItem) o;
        // Runs after the values are on the view, so setupRecyclerView already sees the current
        // recommend and listener.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.setupRecyclerView();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        ChannelsWithTitleItem object = (ChannelsWithTitleItem) o;
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added before the flag is checked, so the exception comes after the
        // controller has already taken the model.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public String toString() {
        return "ChannelsWithTitleItemModel_{recommend_StoreRecommend=" + this.recommend + "}" + super.toString();
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        super.id(key);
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
    public EpoxyModel id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence ... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel id(long id, long secondaryKey) {
        super.id(id, secondaryKey);
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (ChannelsWithTitleItem) object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, (ChannelsWithTitleItem) object);
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the full span count makes the row take a whole line in a grid.
        return spanCount;
    }

    // The builder calls the home controller chains.
    public ChannelsWithTitleItemModel withId(String id) {
        super.id(id);
        return this;
    }

    /**
     * Same effect as setRecommend: sets the flag, reports the mutation and stores the value.
     */
    public ChannelsWithTitleItemModel recommend(app.feedback.data.StoreRecommend recommend) {
        requiredFlags.set(0);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    /**
     * Typed form of setListener that takes a two-argument callback with String parameters.
     */
    public ChannelsWithTitleItemModel listener(kotlin.jvm.functions.Function2<? super String, ? super String, kotlin.Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }
}
