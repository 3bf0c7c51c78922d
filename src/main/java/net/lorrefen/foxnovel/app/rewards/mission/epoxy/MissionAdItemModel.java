/*
 * Epoxy model for one full-width MissionAdItem row on the mission page. It carries the ad config,
 * its loading state and an optional click listener, and copies them onto the view when Epoxy
 * binds. Each builder setter calls onMutation and marks a required bit, and addTo rejects the
 * model unless both ad and adState were set. Binding against a previous model of this type writes
 * only the fields that differ. In equals, hashCode and diff binding the listener counts only by
 * whether it is null.
 */
package net.lorrefen.foxnovel.app.rewards.mission.epoxy;

import android.view.View;
import android.view.ViewGroup;

import config.AdConfig;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.ads.LoadingState;

import java.util.BitSet;

import net.lorrefen.foxnovel.app.rewards.mission.OnAdClickedListener;

public final class MissionAdItemModel extends EpoxyModel implements GeneratedModel {
    public AdConfig ad;
    /**
     * Optional: null is allowed and addTo does not check it. Only its nullness takes part in
     * equals, hashCode and diff binding.
     */
    public OnAdClickedListener adClickedListener = null;
    public LoadingState adState;
    // Tracks which required attributes have been assigned.
    public final BitSet requiredFlags = new BitSet(3);

    /**
     * Runs after the fields are on the view. It checks again that the model was not changed during
     * the bind, then calls bindAd so the view applies the ad and state just assigned.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        MissionAdItem missionAdItem = (MissionAdItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        missionAdItem.bindAd();
    }

    /**
     * The model is added to the controller first and the required bits are checked after, so a
     * missing ad or adState throws IllegalStateException while the controller is building.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        BitSet flags = this.requiredFlags;
        if (!flags.get(0)) {
            throw new IllegalStateException("A value is required for ad");
        }
        if (!flags.get(1)) {
            throw new IllegalStateException("A value is required for adState");
        }
    }

    /**
     * Only validates that the model is unchanged since it was added; no view state is touched
     * here.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        MissionAdItem missionAdItem = (MissionAdItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind: writes all three attributes. The listener goes through its setter, while ad and
     * adState are plain field writes that bindAd later reads.
     */
    @Override
    public final void bind(Object obj) {
        MissionAdItem missionAdItem = (MissionAdItem) obj;
        missionAdItem.ad = this.ad;
        missionAdItem.setAdClickedListener(this.adClickedListener);
        missionAdItem.adState = this.adState;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        // The view is built in code rather than inflated, so layout params are set here: -1 is
        // MATCH_PARENT width and -2 is WRAP_CONTENT height.
        MissionAdItem missionAdItem = new MissionAdItem(viewGroup.getContext());
        missionAdItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return missionAdItem;
    }

    /**
     * Uses the same string id every time, so the ad row keeps one identity across controller
     * rebuilds and Epoxy can diff it in place.
     */
    public final MissionAdItemModel withDefaultId() {
        super.id("missionAd");
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MissionAdItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        MissionAdItemModel missionAdItemModel = (MissionAdItemModel) obj;
        missionAdItemModel.getClass();
        AdConfig adConfig = this.ad;
        if (adConfig == null ? missionAdItemModel.ad != null : !adConfig.equals(missionAdItemModel.ad)) {
            return false;
        }
        LoadingState loadingState = this.adState;
        if (loadingState == null ? missionAdItemModel.adState != null : !loadingState.equals(missionAdItemModel.adState)) {
            return false;
        }
        // Listeners compare only by nullness, so two different non-null listeners count as equal.
        if ((this.adClickedListener == null) == (missionAdItemModel.adClickedListener == null)) {
            return true;
        }
        return false;
    }

    /**
     * There is no layout resource because buildView creates the view, so asking for one throws.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        return 0;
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

    /**
     * Clears the required bits along with the fields, so a reset model needs ad and adState set
     * again before addTo accepts it.
     */
    @Override
    public final EpoxyModel reset() {
        this.requiredFlags.clear();
        this.ad = null;
        this.adState = null;
        this.adClickedListener = null;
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
        return "MissionAdItemModel_{ad_AdConfig=" + this.ad + ", adState_LoadingState=" + this.adState + ", adClickedListener_OnAdClickedListener=" + this.adClickedListener + "}" + super.toString();
    }

    /**
     * Drops the listener so a recycled view cannot call back into this model's listener. Ad and
     * adState stay on the view until the next bind overwrites them.
     */
    @Override
    public final void unbind(Object obj) {
        MissionAdItem missionAdItem = (MissionAdItem) obj;
        super.unbind(missionAdItem);
        missionAdItem.setAdClickedListener(null);
    }

    /**
     * Takes every span, so in a grid the ad row fills its own line; with 2 spans it returns 2.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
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

    /**
     * Hashes the same fields as equals, in the same order, so equal models hash alike. Worked
     * case, with super hash h, null ad and state and no listener: h*28629151*31*31, wrapping on
     * int overflow.
     */
    @Override
    public final int hashCode() {
        int adHash;
        int stateHash;
        int hashCode = (super.hashCode() + 0) * 28629151;
        AdConfig adConfig = this.ad;
        int listenerFlag = 0;
        if (adConfig != null) {
            adHash = adConfig.hashCode();
        } else {
            adHash = 0;
        }
        int partial = (hashCode + adHash) * 31;
        LoadingState loadingState = this.adState;
        if (loadingState != null) {
            stateHash = loadingState.hashCode();
        } else {
            stateHash = 0;
        }
        int result = (partial + stateHash) * 31;
        if (this.adClickedListener != null) {
            listenerFlag = 1;
        }
        return result + listenerFlag;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        MissionAdItem missionAdItem = (MissionAdItem) obj;
        // A previous model of another type gives nothing to compare, so all three attributes are
        // written as in bind(Object).
        if (!(previousModel instanceof MissionAdItemModel)) {
            missionAdItem.ad = this.ad;
            missionAdItem.setAdClickedListener(this.adClickedListener);
            missionAdItem.adState = this.adState;
            return;
        }
        // Otherwise only the fields that differ from the previous model are written to the view.
        MissionAdItemModel missionAdItemModel = (MissionAdItemModel) previousModel;
        AdConfig adConfig = this.ad;
        if (adConfig != null ? !adConfig.equals(missionAdItemModel.ad) : missionAdItemModel.ad != null) {
            missionAdItem.ad = this.ad;
        }
        OnAdClickedListener listener = this.adClickedListener;
        // The listener is set only when its nullness changes, which matches equals. A new non-null
        // listener replacing an old non-null one is not passed to the view here.
        if ((listener == null) != (missionAdItemModel.adClickedListener == null)) {
            missionAdItem.setAdClickedListener(listener);
        }
        LoadingState loadingState = this.adState;
        LoadingState previousState = missionAdItemModel.adState;
        if (loadingState != null ? !loadingState.equals(previousState) : previousState != null) {
            missionAdItem.adState = this.adState;
        }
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (MissionAdItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (MissionAdItem) obj);
    }

    // The builder calls MissionController makes: the fixed id, the ad config, its load state and
    // the click listener.
    public final MissionAdItemModel missionAdId() {
        return withDefaultId();
    }

    public final MissionAdItemModel adConfig(AdConfig ad) {
        // Bit 0 marks ad as set even when null is passed, because addTo tests the bit, not the
        // value.
        requiredFlags.set(0);
        // onMutation runs before the write, so Epoxy can reject a change to a model that is
        // already added to a controller.
        onMutation();
        this.ad = ad;
        return this;
    }

    public final MissionAdItemModel adState(LoadingState adState) {
        // Bit 1 is the bit addTo checks for adState.
        requiredFlags.set(1);
        onMutation();
        this.adState = adState;
        return this;
    }

    public final MissionAdItemModel adClickedListener(OnAdClickedListener listener) {
        // Sets no required bit, so the listener may be left null.
        onMutation();
        this.adClickedListener = listener;
        return this;
    }
}
