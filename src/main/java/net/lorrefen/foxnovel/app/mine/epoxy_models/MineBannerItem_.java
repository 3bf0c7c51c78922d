/*
 * Epoxy model for the account-center banner row, layered over MineBannerItem. It supplies the
 * default layout, clears its state on reset, and makes the fluent id/show/hide setters return this
 * model so calls can be chained. Equality and the hash code cover three things besides the
 * parent's state: whether a bound listener is set, the click listener, and the operation list.
 * Epoxy's diffing therefore rebinds the row when any of these change. Adding the model records its
 * hash code, and the pre-bind and post-bind hooks compare against it, so changing a field after
 * addTo trips those checks instead of silently showing stale data.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import android.annotation.SuppressLint;
import android.support.v4.media.d_2;

import builders.MineBannerItemBuilder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import functions.Function1;

import kotlin.Unit;

import models.ActOperation;
import models.ActOperationList;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

@SuppressLint({"NonConstantResourceId"})
public class MineBannerItem_ extends MineBannerItem implements GeneratedModel, MineBannerItemBuilder {
    // Optional callback run after each bind. equals and hashCode look only at whether it is set,
    // not at which object it is.
    public OnModelBoundListener<MineBannerItem_, ViewBindingHolder> onBindListener;

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The parent adds the model first. addWithDebugValidation then records the current hash
        // code, the value both bind-time checks compare against.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public int getDefaultLayout() {
        // Used whenever layout(int) has not chosen another resource.
        return R.layout.novel_account_center_banner;
    }

    // Same effect as id(CharSequence), but typed as the builder interface so builder-style chains
    // keep that type.
    public MineBannerItemBuilder idFluent(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        OnModelBoundListener<MineBannerItem_, ViewBindingHolder> onBindListener = this.onBindListener;
        if (onBindListener != null) {
            onBindListener.onModelBound(this, viewBindingHolder, i);
        }
        // The listener runs before this check. A listener that edits listener or actOperationList
        // changes the hash, and the check reports it as a change made during the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public EpoxyModel reset() {
        // Clears all three fields this class compares in equals, then lets the parent reset its
        // own state.
        this.onBindListener = null;
        this.listener = null;
        this.actOperationList = null;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        // Only actOperationList is printed; the two listeners are left out.
        StringBuilder sb = d_2.a("MineBannerItem_{actOperationList=");
        sb.append(this.actOperationList);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int i) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        // Runs before binding: the hash code must still match the one recorded in addTo, so
        // mutating after adding is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    // This and the other id, show, layout and spanSizeOverride overrides defer to the parent and
    // return this for chaining.
    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public EpoxyModel layout(int i) {
        super.layout(i);
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder viewBindingHolder) {
        super.unbind(viewBindingHolder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MineBannerItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        MineBannerItem_ mineBannerItem_ = (MineBannerItem_) obj;
        // Only presence matters: two models whose bound listeners are different objects still
        // count as equal here.
        if ((this.onBindListener == null) != (mineBannerItem_.onBindListener == null)) {
            return false;
        }
        Function1<? super ActOperation, Unit> listener = this.listener;
        // Compared with the listener's own equals. Supplying a different listener object that
        // keeps identity equality makes the models unequal and causes a rebind.
        if (listener == null ? mineBannerItem_.listener != null : !listener.equals(mineBannerItem_.listener)) {
            return false;
        }
        ActOperationList actOperationList = this.actOperationList;
        ActOperationList otherActOperationList = mineBannerItem_.actOperationList;
        // Null-safe: two null lists are equal, and one null against one non-null is unequal.
        return actOperationList == null ? otherActOperationList == null : actOperationList.equals(otherActOperationList);
    }

    @Override
    public EpoxyModel id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, ViewBindingHolder viewBindingHolder) {
        super.onVisibilityChanged(f, f2, i, i2, viewBindingHolder);
    }

    @Override
    public void onVisibilityStateChanged(int i, ViewBindingHolder viewBindingHolder) {
        super.onVisibilityStateChanged(i, viewBindingHolder);
    }

    @Override
    public int hashCode() {
        // The three fixed zero slots only add extra *31 steps. Example: super.hashCode() of 1 with
        // a bound listener set gives 32, then 992, 30752, 953312 and 29552672. int arithmetic
        // wraps silently on larger values.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onBindListener != null ? 1 : 0)) * 31) + 0) * 31) + 0) * 31) + 0) * 31;
        Function1<? super ActOperation, Unit> listener = this.listener;
        // Continuing the example with a null listener gives 29552672 * 31 = 916132832. A null
        // actOperationList adds 0, so that is the result.
        int hashCode2 = (hashCode + (listener != null ? listener.hashCode() : 0)) * 31;
        ActOperationList actOperationList = this.actOperationList;
        return hashCode2 + (actOperationList != null ? actOperationList.hashCode() : 0);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }
}
