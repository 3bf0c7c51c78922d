/*
 * Epoxy model for the account-center group row, layered over MineCenterGroupItem, with one click
 * listener that takes an Integer. It supplies the default layout, resets its listeners, and
 * returns itself from each fluent setter so calls chain. It has no data field of its own, so
 * equality and the hash depend only on the parent's state, whether a bound listener is set, and
 * the click listener. addTo records the hash code, and both bind hooks recheck it to catch changes
 * made after the model was added.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import android.annotation.SuppressLint;
import android.support.v4.media.d_2;

import builders.MineCenterGroupItemBuilder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import functions.Function1;

import kotlin.Unit;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

@SuppressLint({"NonConstantResourceId"})
public class MineCenterGroupItem_ extends MineCenterGroupItem implements GeneratedModel, MineCenterGroupItemBuilder {
    // Run after each bind when non-null. Only its presence takes part in equals and hashCode.
    public OnModelBoundListener<MineCenterGroupItem_, ViewBindingHolder> onBindListener;

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Must come after the parent adds the model: it stores the hash code that the pre-bind and
        // post-bind checks test against.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public int getDefaultLayout() {
        // Default resource, replaced when layout(int) sets another.
        return R.layout.novel_account_center_center_group;
    }

    // Sets the id like id(CharSequence), but returns the builder interface type.
    public MineCenterGroupItemBuilder idFluent(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        OnModelBoundListener<MineCenterGroupItem_, ViewBindingHolder> onBindListener = this.onBindListener;
        if (onBindListener != null) {
            onBindListener.onModelBound(this, viewBindingHolder, i);
        }
        // The check comes after the listener, so a listener that swaps listener makes the hash
        // differ and fails here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public EpoxyModel reset() {
        this.onBindListener = null;
        // There is no data field to clear, so only the two listeners are nulled before the parent
        // resets.
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        // Prints empty braces, since there are no fields to show, followed by the parent's text.
        return d_2.a("MineCenterGroupItem_{}").append(super.toString()).toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int i) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        // The hash must equal the value stored in addTo. Setting listener after adding fails this
        // check before any binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    // Like the other fluent overrides, it changes state through the parent and returns this.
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
        if (!(obj instanceof MineCenterGroupItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        MineCenterGroupItem_ mineCenterGroupItem_ = (MineCenterGroupItem_) obj;
        // Equal when both have a bound listener or both lack one, whatever the objects are.
        if ((this.onBindListener == null) != (mineCenterGroupItem_.onBindListener == null)) {
            return false;
        }
        Function1<? super Integer, Unit> listener = this.listener;
        Function1<? super Integer, Unit> otherListener = mineCenterGroupItem_.listener;
        // The listener's own equals decides. A new listener object without value equality makes
        // the models differ, so Epoxy rebinds.
        if (listener == null ? otherListener != null : !listener.equals(otherListener)) {
            return false;
        }
        // No further fields, so matching listeners and parent state mean the models are equal.
        return true;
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
        // Example: super.hashCode() of 1 with a bound listener set becomes 29552672 after the
        // fixed zero slots (32, 992, 30752, 953312, then 29552672). Overflow wraps silently.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onBindListener != null ? 1 : 0)) * 31) + 0) * 31) + 0) * 31) + 0) * 31;
        Function1<? super Integer, Unit> listener = this.listener;
        // With no listener the result stays 29552672. Unlike the other two models, there is no
        // final *31, because this is the last field.
        return hashCode + (listener != null ? listener.hashCode() : 0);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }
}
