/*
 * Epoxy model for the account-center VIP row, layered over MineVipItem. It holds a VipInfo value
 * and a click listener that takes a String. It supplies the default layout, clears the listeners
 * and the VipInfo on reset, and returns itself from each fluent setter. Equality and the hash
 * cover the parent's state, whether a bound listener is set, the listener and the VipInfo, so
 * Epoxy rebinds when any of them changes. addTo stores the hash code, and the pre-bind and
 * post-bind hooks verify it to catch fields changed after adding.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import android.annotation.SuppressLint;
import android.support.v4.media.d_2;

import builders.MineVipItemBuilder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import functions.Function1;

import kotlin.Unit;

import app.feedback.data.VipInfo;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

@SuppressLint({"NonConstantResourceId"})
public class MineVipItem_ extends MineVipItem implements GeneratedModel, MineVipItemBuilder {
    // Invoked after each bind if set. equals and hashCode test only whether it is null.
    public OnModelBoundListener<MineVipItem_, ViewBindingHolder> onBindListener;

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // The parent adds the model first, then the hash code is stored for the later bind checks.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public int getDefaultLayout() {
        // Used unless layout(int) picks another resource.
        return R.layout.novel_account_center_vip;
    }

    // Sets the id as id(CharSequence) does, but is typed as the builder interface for chaining.
    public MineVipItemBuilder idFluent(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        OnModelBoundListener<MineVipItem_, ViewBindingHolder> onBindListener = this.onBindListener;
        if (onBindListener != null) {
            onBindListener.onModelBound(this, viewBindingHolder, i);
        }
        // Runs after the listener, so a listener that changes vip or listener is reported as a
        // change during the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public EpoxyModel reset() {
        // Nulls every field this class compares in equals, then lets the parent reset.
        this.onBindListener = null;
        this.listener = null;
        this.vip = null;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        // The label reads vipInfo although the field is vip. Only that field is shown, not the
        // listeners.
        StringBuilder sb = d_2.a("MineVipItem_{vipInfo=");
        sb.append(this.vip);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int i) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        // Checks before binding that the hash still matches the value saved in addTo. A later
        // change to vip fails here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    // This and the other fluent overrides call the parent and return this so calls can be chained.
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
        if (!(obj instanceof MineVipItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        MineVipItem_ mineVipItem_ = (MineVipItem_) obj;
        // Only presence is compared: different bound-listener objects still pass.
        if ((this.onBindListener == null) != (mineVipItem_.onBindListener == null)) {
            return false;
        }
        Function1<? super String, Unit> listener = this.listener;
        // Uses the listener's own equals. A fresh listener object with identity equality makes the
        // models unequal and triggers a rebind.
        if (listener == null ? mineVipItem_.listener != null : !listener.equals(mineVipItem_.listener)) {
            return false;
        }
        VipInfo vip = this.vip;
        VipInfo otherVip = mineVipItem_.vip;
        // Null-safe: both null counts as equal. Otherwise VipInfo's equals decides.
        return vip == null ? otherVip == null : vip.equals(otherVip);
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
        // Example: super.hashCode() of 1 with a bound listener set gives 29552672 after the fixed
        // zero slots. int overflow wraps without error.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onBindListener != null ? 1 : 0)) * 31) + 0) * 31) + 0) * 31) + 0) * 31;
        Function1<? super String, Unit> listener = this.listener;
        // A null listener keeps 29552672, and *31 makes 916132832. A null vip then adds 0.
        int hashCode2 = (hashCode + (listener != null ? listener.hashCode() : 0)) * 31;
        VipInfo vip = this.vip;
        return hashCode2 + (vip != null ? vip.hashCode() : 0);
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
