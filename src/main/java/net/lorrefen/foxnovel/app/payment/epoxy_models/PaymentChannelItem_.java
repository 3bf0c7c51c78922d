/*
 * Epoxy model for a payment-channel row in the page layout, with chainable setters, bind-time
 * checks and value equality over listener, paymentChannel, selected and disabled. There is no
 * channelType field: toString always prints orderType=0. The setters write fields directly and
 * return this model, so calls can be chained in a controller's build code. addTo records the hash
 * that handlePreBind and handlePostBind compare against.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.jvm.functions.Function1;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

public class PaymentChannelItem_ extends PaymentChannelItem implements GeneratedModel<ViewBindingHolder> {
    /**
     * After bind, compares the current hash with the one recorded when the model was added.
     */
    @Override
    public final void handlePostBind(ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * Adding first lets addWithDebugValidation record the hash that the two bind checks use.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Before bind, catches any change to a hashed field made after the model was added.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Returns this model, like the other setters, so it can sit inside a builder chain.
     */
    public final PaymentChannelItem_ setStringId(String str) {
        super.id(str);
        return this;
    }

    public final PaymentChannelItem_ paymentChannel(app.feedback.data.PaymentChannel paymentChannel) {
        // Delegates to setPaymentChannel instead of writing the field, so any work in that setter
        // still happens.
        setPaymentChannel(paymentChannel);
        return this;
    }

    public final PaymentChannelItem_ selected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public final PaymentChannelItem_ disabled(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public final PaymentChannelItem_ listener(kotlin.jvm.functions.Function1<Object, kotlin.Unit> listener) {
        // The listener is part of equals and hashCode, so a fresh lambda instance each build makes
        // the model unequal to the last one.
        this.listener = listener;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentChannelItem_)) {
            return false;
        }
        // Superclass state, such as the id, is compared before any row field.
        if (!super.equals(obj)) {
            return false;
        }
        PaymentChannelItem paymentChannelItem_ = (PaymentChannelItem_) obj;
        Function1 function1 = this.listener;
        // Null-safe comparison: two null listeners are equal, and otherwise the listener's own
        // equals decides.
        if (function1 != null ? !function1.equals(paymentChannelItem_.listener) : paymentChannelItem_.listener != null) {
            return false;
        }
        Object obj2 = this.paymentChannel;
        if (obj2 != null ? !obj2.equals(paymentChannelItem_.paymentChannel) : paymentChannelItem_.paymentChannel != null) {
            return false;
        }
        // selected and disabled compare by value.
        if (this.selected != paymentChannelItem_.selected) {
            return false;
        }
        if (this.disabled != paymentChannelItem_.disabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int hashCode = super.hashCode() * 28629151;
        // Example: a superclass hash of 0, null listener and channel, selected true and disabled
        // true gives 0 after the next line, then (0*961+1)*31+1=32; with selected false it is 1.
        Function1 function1 = this.listener;
        hashCode = (hashCode + (function1 != null ? function1.hashCode() : 0)) * 31;
        Object obj = this.paymentChannel;
        // 961 == 31 * 31: the fixed orderType of 0 adds nothing
        return ((hashCode + (obj != null ? obj.hashCode() : 0)) * 961 + (this.selected ? 1 : 0)) * 31 + (this.disabled ? 1 : 0);
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> hide() {
        super.hide();
        return this;
    }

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
        super.onVisibilityChanged(f, f2, i, i2, viewBindingHolder);
    }

    @Override
    public final void onVisibilityStateChanged(int i, ViewBindingHolder viewBindingHolder) {
        super.onVisibilityStateChanged(i, viewBindingHolder);
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> reset() {
        // Clears every row field before the superclass reset, so a reused model starts clean.
        this.listener = null;
        this.paymentChannel = null;
        this.selected = false;
        this.disabled = false;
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
        // orderType is printed as a literal 0, and the listener is left out.
        return "PaymentChannelItem_{paymentChannel=" + this.paymentChannel + ", orderType=0, selected=" + this.selected + ", onlyOneChannel=" + this.disabled + "}" + super.toString();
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
        return R.layout.payment_item_channel;
    }
}
