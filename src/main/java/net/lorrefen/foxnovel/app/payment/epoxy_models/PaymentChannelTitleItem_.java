/*
 * Epoxy model for the payment-channel title, holding one flag beyond superclass state, with
 * setters for the id, the span size and that flag that return the concrete type. addTo records the
 * model's hash, and handlePreBind and handlePostBind compare the current hash with it, so changing
 * singleChannel after the model is added shows up at bind.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

/**
 * Its only own state is singleChannel; everything else in equality and hashing comes from the
 * superclass.
 */
public class PaymentChannelTitleItem_ extends PaymentChannelTitleItem implements GeneratedModel<ViewBindingHolder> {
    @Override
    public final void handlePostBind(ViewBindingHolder viewBindingHolder, int i) {
        // After bind, checks that the hash still equals the one recorded at add time.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // addWithDebugValidation must follow the add, since it records the hash the bind checks
        // compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder viewBindingHolder, int i) {
        // Before bind, catches changes made between adding the model and binding it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public final PaymentChannelTitleItem_ setTitleId() {
        // Every title built this way gets this same id, and Epoxy expects the ids within one
        // controller to be distinct, so use it for at most one title per build.
        super.id("paymentChannelTitleItem");
        return this;
    }

    public final PaymentChannelTitleItem_ withSpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        // Same effect as spanSizeOverride, but it returns the concrete type, so singleChannel can
        // still be chained after it.
        super.spanSizeOverride(callback);
        return this;
    }

    /** Sets whether the page offers a single way to pay, returning this type for chaining. */
    public final PaymentChannelTitleItem_ singleChannel(boolean singleChannel) {
        this.singleChannel = singleChannel;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentChannelTitleItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Beyond superclass state, only singleChannel decides equality.
        if (this.singleChannel == ((PaymentChannelTitleItem_) obj).singleChannel) {
            return true;
        }
        return false;
    }

    /**
     * Example: a superclass hash of 1 with singleChannel true gives 28629151+1=28629152; with
     * false it gives 28629151.
     */
    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        return super.hashCode() * 28629151 + (this.singleChannel ? 1 : 0);
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> hide() {
        super.hide();
        return this;
    }

    /**
     * The id, layout, show and span overrides only delegate to super and return this model.
     */
    @Override
    public final EpoxyModel<ViewBindingHolder> id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> layout(int i) {
        super.layout(i);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, ViewBindingHolder viewBindingHolder) {
        // Visibility callbacks and unbind pass straight to the superclass.
        super.onVisibilityChanged(f, f2, i, i2, viewBindingHolder);
    }

    @Override
    public final void onVisibilityStateChanged(int i, ViewBindingHolder viewBindingHolder) {
        super.onVisibilityStateChanged(i, viewBindingHolder);
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> reset() {
        // Clears the flag before the superclass reset, so a reused model does not carry over the
        // previous value.
        this.singleChannel = false;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        // Prints the flag, then the superclass text.
        return "PaymentChannelTitleItem_{singleChannel=" + this.singleChannel + "}" + super.toString();
    }

    @Override
    public final void unbind(ViewBindingHolder viewBindingHolder) {
        super.unbind(viewBindingHolder);
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(CharSequence charSequence, CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // Epoxy inflates this layout unless layout() has set another.
        return R.layout.payment_item_channel_title;
    }
}
