/*
 * Describes one full-width home row holding a StoreRecommend, shown by a ChannelsItem view built
 * in code, with an optional two-argument listener. The recommend setter marks the value as
 * required, and addTo throws if it never ran. Binding copies the listener and recommend onto the
 * view, either fully or only where they differ from a previous model of this class. handlePostBind
 * then calls setupRecyclerView. unbind clears the listener and removes the view's item touch
 * listener.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.feedback.data.StoreRecommend;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

public final class ChannelsItemModel extends com.airbnb.epoxy.EpoxyModel implements GeneratedModel {
    /**
     * Only bit 0, for recommend, is used. Passing a null recommend through the setter still sets
     * the bit.
     */
    public final BitSet requiredFields = new BitSet(2);
    public StoreRecommend recommend;
    public Function2 listener = null;

    @Override
    public final View buildView(final ViewGroup viewGroup) {
        final View onCreate = new ChannelsItem(viewGroup.getContext());
        onCreate.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return onCreate;
    }

    public final ChannelsItemModel id(final String id) {
        super.id(id);
        return this;
    }

    @Override
    public final void addTo(final com.airbnb.epoxy.EpoxyController controller) {
        // The add happens before the check, so a missing recommend throws after the model is
        // already in the controller.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChannelsItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final ChannelsItemModel channelsItemModel = (ChannelsItemModel)o;
        // recommend uses its own equals, but the listener only counts by null-ness. Swapping one
        // non-null listener for another leaves the models equal.
        if (this.recommend != null ? !this.recommend.equals(channelsItemModel.recommend) : channelsItemModel.recommend != null) {
            return false;
        }
        return (this.listener == null) == (channelsItemModel.listener == null);
    }

    public final ChannelsItemModel listener(final Function2 listener) {
        // onMutation lets the Epoxy base class detect a change made after the model was added.
        this.onMutation();
        this.listener = listener;
        return this;
    }

    public final ChannelsItemModel recommend(final StoreRecommend recommend) {
        this.requiredFields.set(0);
        this.onMutation();
        this.recommend = recommend;
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        // No layout resource backs the view, so 0 is returned instead of a layout id.
        return 0;
    }

    public final ChannelsItemModel overrideSpanSize(final com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final int hashCode() {
        // With all else equal, a non-null listener adds exactly 1 to the result. Any change to
        // recommend that its hashCode sees changes the value checked by
        // validateStateHasNotChangedSinceAdded.
        final int base = super.hashCode() * 28629151;
        int hashCode;
        if (this.recommend != null) {
            hashCode = this.recommend.hashCode();
        } else {
            hashCode = 0;
        }
        return (base + hashCode) * 31 + ((this.listener != null) ? 1 : 0);
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final long id) {
        super.id(id);
        return this;
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel layout(final int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth, final int visibleHeight, final int visibleWidth, final Object o) {
        // Only casts the view and hands everything to the base handler.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ChannelsItem)o);
    }

    @Override
    public final void onVisibilityStateChanged(final int visibilityState, final Object o) {
        super.onVisibilityStateChanged(visibilityState, (ChannelsItem)o);
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel reset() {
        // The required bit is cleared too, so recommend must be set again before the next addTo.
        this.requiredFields.clear();
        this.recommend = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel spanSizeOverride(final com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        return "ChannelsItemModel_{recommend_StoreRecommend=" + this.recommend + "}" + super.toString();
    }

    @Override
    public final void unbind(final Object o) {
        final ChannelsItem channelsItem = (ChannelsItem)o;
        // Also removes the view's item touch listener, so a recycled ChannelsItem starts without
        // it.
        super.unbind(channelsItem);
        channelsItem.setListener(null);
        channelsItem.removeItemTouchListener();
    }

    @Override
    public final int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Always takes the whole row, unless a spanSizeOverride callback is set. For example, a
        // 4-span grid gives 4.
        return totalSpanCount;
    }

    @Override
    public final void handlePostBind(Object o, int position) {
        final ChannelsItem channelsItem = (ChannelsItem)o;
        // setupRecyclerView runs only after bind has stored recommend and the listener on the
        // view, and after the hash check passes.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        channelsItem.setupRecyclerView();
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(final Object o) {
        final ChannelsItem channelsItem = (ChannelsItem)o;
        // Full bind: both values are written unconditionally.
        channelsItem.setListener(this.listener);
        channelsItem.recommend = this.recommend;
    }

    @Override
    public final void bind(final Object o, final com.airbnb.epoxy.EpoxyModel previousModel) {
        final ChannelsItem channelsItem = (ChannelsItem)o;
        if (!(previousModel instanceof ChannelsItemModel)) {
            channelsItem.setListener(this.listener);
            channelsItem.recommend = this.recommend;
            return;
        }
        // The listener is checked before recommend because the recommend branch returns early when
        // nothing changed. With equal recommends and a listener going from null to set, the
        // listener is still updated and recommend is left alone.
        final ChannelsItemModel channelsItemModel = (ChannelsItemModel)previousModel;
        if ((this.listener == null) != (channelsItemModel.listener == null)) {
            channelsItem.setListener(this.listener);
        }
        // Both null, or equal by equals, means the view already holds this recommend, so nothing
        // is written.
        if (this.recommend != null) {
            if (this.recommend.equals(channelsItemModel.recommend)) {
                return;
            }
        }
        else if (channelsItemModel.recommend == null) {
            return;
        }
        channelsItem.recommend = this.recommend;
    }

    /**
     * These id overloads only return this, so chaining from the base type keeps this model.
     */
    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel show(final boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final long id1, final long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final CharSequence key, final CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final CharSequence key, final long id) {
        super.id(key, id);
        return this;
    }

    // The builder calls the home controller chains.
    public ChannelsItemModel withId(String id) {
        // Same as id(String); both hand the key to the base id.
        super.id(id);
        return this;
    }

    public ChannelsItemModel setSpanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        // Same effect as overrideSpanSize and spanSizeOverride.
        super.spanSizeOverride(callback);
        return this;
    }
}
