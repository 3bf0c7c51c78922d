/*
 * Epoxy model for a full-width MissionDailyGroup view that shows a title over a list of nested
 * Epoxy models. The id comes from the caller. Title and the model list are both required, and
 * addTo throws if either setter was never called. Binding hands the list and title to the view
 * and, on a full bind, passes null to setDailyListener. After each bind the view's refresh runs.
 * With a previous model of this type, only a changed list or title is written.
 */
package net.lorrefen.foxnovel.app.rewards.mission.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class MissionDailyGroupModel extends EpoxyModel implements GeneratedModel {
    /**
     * Holds its own copy made by models(). Once set it is never null, because a null argument
     * becomes an empty list.
     */
    public ArrayList models;
    // Tracks which required attributes have been assigned.
    public final BitSet requiredFlags = new BitSet(3);
    public String title;

    /**
     * refresh runs only after bind has applied setModels and the title, so it sees the new values.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        MissionDailyGroup missionDailyGroup = (MissionDailyGroup) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        missionDailyGroup.refresh();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Bit 0 is set by models() and bit 1 by title(); the message for bit 0 names setModels.
        BitSet flags = this.requiredFlags;
        if (!flags.get(0)) {
            throw new IllegalStateException("A value is required for setModels");
        }
        if (!flags.get(1)) {
            throw new IllegalStateException("A value is required for title");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        MissionDailyGroup missionDailyGroup = (MissionDailyGroup) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(Object obj) {
        MissionDailyGroup missionDailyGroup = (MissionDailyGroup) obj;
        // This model has no listener attribute, so a full bind always passes null and drops any
        // listener the view held.
        missionDailyGroup.setDailyListener(null);
        missionDailyGroup.setModels(this.models);
        missionDailyGroup.title = this.title;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        MissionDailyGroup missionDailyGroup = new MissionDailyGroup(viewGroup.getContext());
        missionDailyGroup.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return missionDailyGroup;
    }

    /**
     * The id comes from the caller, so each group in one build needs its own string for Epoxy to
     * tell them apart.
     */
    public final MissionDailyGroupModel withId(String id) {
        super.id(id);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean sameTitle;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MissionDailyGroupModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        MissionDailyGroupModel missionDailyGroupModel = (MissionDailyGroupModel) obj;
        missionDailyGroupModel.getClass();
        // Lists compare element by element through ArrayList.equals, so two separate lists holding
        // equal models count as the same.
        ArrayList arrayList = this.models;
        if (arrayList == null ? missionDailyGroupModel.models != null : !arrayList.equals(missionDailyGroupModel.models)) {
            return false;
        }
        String str = this.title;
        String str2 = missionDailyGroupModel.title;
        if (str != null) {
            sameTitle = str.equals(str2);
        } else if (str2 == null) {
            sameTitle = true;
        } else {
            sameTitle = false;
        }
        return sameTitle;
    }

    /**
     * The view is created in buildView, so a layout resource is never used and asking for one
     * throws.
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
     * Clears the required bits too, so both title and models must be set again before addTo.
     */
    @Override
    public final EpoxyModel reset() {
        this.requiredFlags.clear();
        this.models = null;
        this.title = null;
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
        return "MissionDailyGroupModel_{models_List=" + this.models + ", title_String=" + this.title + "}" + super.toString();
    }

    /**
     * Clears the listener on unbind; the nested models and the title stay on the view until the
     * next bind.
     */
    @Override
    public final void unbind(Object obj) {
        MissionDailyGroup missionDailyGroup = (MissionDailyGroup) obj;
        super.unbind(missionDailyGroup);
        missionDailyGroup.setDailyListener(null);
    }

    /**
     * Takes every span, so the group fills the whole row of a grid.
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
     * Worked case with super hash 0, null list and title "a" (hash 97): partial is 0 and the
     * result is (0+97)*31 = 3007. The final multiply by 31 has nothing added after it.
     */
    @Override
    public final int hashCode() {
        int modelsHash;
        int hashCode = (super.hashCode() + 0) * 28629151;
        ArrayList arrayList = this.models;
        int titleHash = 0;
        if (arrayList != null) {
            modelsHash = arrayList.hashCode();
        } else {
            modelsHash = 0;
        }
        int partial = (hashCode + modelsHash) * 31;
        String str = this.title;
        if (str != null) {
            titleHash = str.hashCode();
        }
        return (partial + titleHash) * 31;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        MissionDailyGroup missionDailyGroup = (MissionDailyGroup) obj;
        // A previous model of another type gives nothing to compare, so the full bind runs,
        // including clearing the listener.
        if (!(previousModel instanceof MissionDailyGroupModel)) {
            missionDailyGroup.setDailyListener(null);
            missionDailyGroup.setModels(this.models);
            missionDailyGroup.title = this.title;
            return;
        }
        MissionDailyGroupModel missionDailyGroupModel = (MissionDailyGroupModel) previousModel;
        ArrayList arrayList = this.models;
        // setModels is skipped when the lists are equal, so the view's nested content is not
        // replaced on an unchanged rebind.
        if (arrayList != null ? !arrayList.equals(missionDailyGroupModel.models) : missionDailyGroupModel.models != null) {
            missionDailyGroup.setModels(this.models);
        }
        String str = this.title;
        String str2 = missionDailyGroupModel.title;
        // The title is rewritten only when it differs; two null titles count as equal.
        if (str == null ? str2 != null : !str.equals(str2)) {
            missionDailyGroup.title = this.title;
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
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (MissionDailyGroup) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (MissionDailyGroup) obj);
    }

    // The builder calls MissionController makes: the group's id, its title and its task models.
    public final MissionDailyGroupModel missionDailyGroupId(String id) {
        return withId(id);
    }

    public final MissionDailyGroupModel title(String title) {
        // Bit 1 gates addTo. Null still passes, since only the bit is tested.
        requiredFlags.set(1);
        onMutation();
        this.title = title;
        return this;
    }

    public final MissionDailyGroupModel models(List<? extends EpoxyModel<?>> models) {
        // Bit 0 gates addTo for the model list.
        requiredFlags.set(0);
        onMutation();
        // Copies into a new ArrayList, so adding to or removing from the caller's list later does
        // not change this model's list. models(null) leaves an empty list of size 0.
        this.models = models == null ? new ArrayList() : new ArrayList(models);
        return this;
    }
}
