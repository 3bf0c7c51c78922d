/*
 * Epoxy model for the full-width MissionCheckInItem row. It holds the check-in info, today's
 * index, a day-tap callback and a rule-tap callback, and copies them onto the view when Epoxy
 * binds. Only sign is required: addTo throws if it was never set, todayPosition defaults to 0 and
 * both listeners may be null. Binding against a previous model of this type writes only what
 * changed, with the listeners compared by nullness as in equals and hashCode. After each bind the
 * view's updateSign runs. Unbind clears both listeners and the messages pending on the view's
 * handler.
 */
package net.lorrefen.foxnovel.app.rewards.mission.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.feedback.data.CheckInDay;
import app.feedback.data.CheckInInfo;
import kotlin.Unit;

public final class MissionCheckInItemModel extends EpoxyModel implements GeneratedModel {
    public Function1 checkInListener = null;
    public Function0 checkRuleListener = null;
    // Tracks which required attributes have been assigned.
    public final BitSet requiredFlags = new BitSet(4);
    public CheckInInfo sign;
    /**
     * Copied to the view's dayIndex. It is 0 when never set or after reset, and no range is
     * checked here.
     */
    public int todayPosition = 0;

    /**
     * Revalidates, then calls updateSign on the view, so updateSign runs only after all four
     * attributes have been assigned.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        MissionCheckInItem missionCheckInItem = (MissionCheckInItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        missionCheckInItem.updateSign();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Only bit 1 is checked: sign is the one required value, and the other attributes are
        // optional.
        if (!this.requiredFlags.get(1)) {
            throw new IllegalStateException("A value is required for sign");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        MissionCheckInItem missionCheckInItem = (MissionCheckInItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind: all four attributes are written, null listeners included, so a recycled view
     * keeps no listener from its previous model.
     */
    @Override
    public final void bind(Object obj) {
        MissionCheckInItem missionCheckInItem = (MissionCheckInItem) obj;
        missionCheckInItem.setCheckRuleListener(this.checkRuleListener);
        missionCheckInItem.sign = this.sign;
        missionCheckInItem.setCheckInListener(this.checkInListener);
        missionCheckInItem.dayIndex = this.todayPosition;
    }

    /**
     * The view is built in code, so it gets MATCH_PARENT width (-1) and WRAP_CONTENT height (-2)
     * here.
     */
    @Override
    public final View buildView(ViewGroup viewGroup) {
        MissionCheckInItem missionCheckInItem = new MissionCheckInItem(viewGroup.getContext());
        missionCheckInItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return missionCheckInItem;
    }

    /**
     * Uses the same string id on every build, so Epoxy sees the check-in row as the same item
     * across rebuilds.
     */
    public final MissionCheckInItemModel withDefaultId() {
        super.id("missionCheckIn");
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean sameCheckInListener;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MissionCheckInItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        MissionCheckInItemModel missionCheckInItemModel = (MissionCheckInItemModel) obj;
        missionCheckInItemModel.getClass();
        // todayPosition is compared first as a plain int. Then sign is compared by equals, and
        // each listener only by whether it is null.
        int position = this.todayPosition;
        if (position != missionCheckInItemModel.todayPosition) {
            return false;
        }
        CheckInInfo welfareSign = this.sign;
        if (welfareSign == null ? missionCheckInItemModel.sign != null : !welfareSign.equals(missionCheckInItemModel.sign)) {
            return false;
        }
        if ((this.checkInListener == null) != (missionCheckInItemModel.checkInListener == null)) {
            sameCheckInListener = false;
        } else {
            sameCheckInListener = true;
        }
        if (!sameCheckInListener) {
            return false;
        }
        if ((this.checkRuleListener == null) == (missionCheckInItemModel.checkRuleListener == null)) {
            return true;
        }
        return false;
    }

    /**
     * No layout resource exists for this view, so a layout request throws.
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
     * Also clears the required bits, so sign must be set again before addTo will accept the model.
     */
    @Override
    public final EpoxyModel reset() {
        this.requiredFlags.clear();
        this.todayPosition = 0;
        this.sign = null;
        this.checkInListener = null;
        this.checkRuleListener = null;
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

    /**
     * Prints only todayPosition and sign; the two listeners are left out.
     */
    @Override
    public final String toString() {
        return "MissionCheckInItemModel_{todayPosition_Int=" + this.todayPosition + ", sign_WelfareSign=" + this.sign + "}" + super.toString();
    }

    /**
     * Clears both listeners so the recycled view cannot call this model's callbacks.
     */
    @Override
    public final void unbind(Object obj) {
        MissionCheckInItem missionCheckInItem = (MissionCheckInItem) obj;
        super.unbind(missionCheckInItem);
        missionCheckInItem.setCheckInListener(null);
        missionCheckInItem.setCheckRuleListener(null);
        // Passing null as the token removes all of the handler's pending callbacks and messages,
        // so nothing posted while the view was bound runs after it is recycled.
        missionCheckInItem.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Spans the full width; with 3 total spans it returns 3.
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
     * Mirrors equals field by field. Worked case with super hash 0, todayPosition 3, null sign and
     * both listeners set: hashCode is 3, partial is (3*31+0)*31+1 = 2884, and the result is
     * 2884*31+1 = 89405.
     */
    @Override
    public final int hashCode() {
        int signHash;
        int hashCode = ((super.hashCode() + 0) * 28629151) + this.todayPosition;
        CheckInInfo welfareSign = this.sign;
        int ruleListenerFlag = 0;
        if (welfareSign != null) {
            signHash = welfareSign.hashCode();
        } else {
            signHash = 0;
        }
        int partial = (((hashCode * 31) + signHash) * 31) + (this.checkInListener != null ? 1 : 0);
        if (this.checkRuleListener != null) {
            ruleListenerFlag = 1;
        }
        return (partial * 31) + ruleListenerFlag;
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
    public final void bind(Object obj, EpoxyModel previousModel) {
        boolean sameSign;
        MissionCheckInItem missionCheckInItem = (MissionCheckInItem) obj;
        // A previous model of another type gives nothing to compare, so all four attributes are
        // written.
        if (!(previousModel instanceof MissionCheckInItemModel)) {
            missionCheckInItem.setCheckRuleListener(this.checkRuleListener);
            missionCheckInItem.sign = this.sign;
            missionCheckInItem.setCheckInListener(this.checkInListener);
            missionCheckInItem.dayIndex = this.todayPosition;
            return;
        }
        MissionCheckInItemModel missionCheckInItemModel = (MissionCheckInItemModel) previousModel;
        // The rule listener is set only when its nullness changes, in line with equals.
        if ((this.checkRuleListener == null) != (missionCheckInItemModel.checkRuleListener == null)) {
            missionCheckInItem.setCheckRuleListener(this.checkRuleListener);
        }
        // Sign is rewritten only when it is not equal to the previous one; two nulls count as the
        // same.
        CheckInInfo welfareSign = this.sign;
        if (welfareSign != null) {
            sameSign = welfareSign.equals(missionCheckInItemModel.sign);
        } else if (missionCheckInItemModel.sign == null) {
            sameSign = true;
        } else {
            sameSign = false;
        }
        if (!sameSign) {
            missionCheckInItem.sign = this.sign;
        }
        // The check-in listener follows the same nullness-only rule as the rule listener.
        if ((this.checkInListener == null) != (missionCheckInItemModel.checkInListener == null)) {
            missionCheckInItem.setCheckInListener(this.checkInListener);
        }
        int position = this.todayPosition;
        // dayIndex is rewritten only when today's index moved, for example from 2 to 3.
        if (position != missionCheckInItemModel.todayPosition) {
            missionCheckInItem.dayIndex = position;
        }
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (MissionCheckInItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (MissionCheckInItem) obj);
    }

    // The builder calls MissionController makes: the fixed id, the week, today's index and the
    // day and rule listeners.
    public final MissionCheckInItemModel missionCheckInId() {
        return withDefaultId();
    }

    public final MissionCheckInItemModel sign(CheckInInfo sign) {
        // Bit 1 is the bit addTo checks. Null still passes, since only the bit is tested.
        requiredFlags.set(1);
        onMutation();
        this.sign = sign;
        return this;
    }

    public final MissionCheckInItemModel todayPosition(int todayPosition) {
        // Sets no bit: todayPosition is optional and stays 0 unless set.
        onMutation();
        this.todayPosition = todayPosition;
        return this;
    }

    public final MissionCheckInItemModel checkInListener(Function1<? super CheckInDay, Unit> listener) {
        // Listeners set no required bit, so null is allowed.
        onMutation();
        this.checkInListener = listener;
        return this;
    }

    public final MissionCheckInItemModel checkRuleListener(Function0<Unit> listener) {
        onMutation();
        this.checkRuleListener = listener;
        return this;
    }
}
