/*
 * Epoxy model for one payment-channel row in the dialog layout, with chainable setters, bind-time
 * checks and value equality over its row state. Each setter calls onMutation before it writes, so
 * Epoxy can catch a change made after the model was added to a controller. addTo records the
 * model's hash, and handlePreBind and handlePostBind compare against it, so any field counted in
 * hashCode that changes between add and bind is detected. equals, hashCode and reset cover the
 * same five fields, so a new field must be added to all three.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.jvm.functions.Function1;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

/**
 * Equality, hashing and reset cover listener, paymentChannel, channelType, selected and
 * disabled on top of the superclass state.
 */
public class PaymentChannelDialogItem_ extends PaymentChannelDialogItem implements GeneratedModel<ViewBindingHolder> {
    /**
     * After bind, checks that the hash still matches the one recorded at add time, which catches
     * bind code that changed the model.
     */
    @Override
    public final void handlePostBind(ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * The add must happen first; addWithDebugValidation then records the add-time hash that both
     * bind checks compare against.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Before bind, the same check catches changes made between adding the model and binding it.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Unlike the chainable setters, this returns nothing, so it has to be its own statement.
     */
    public final void setStringId(String str) {
        super.id(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentChannelDialogItem_)) {
            return false;
        }
        // Superclass state, such as the id, is compared before any row field.
        if (!super.equals(obj)) {
            return false;
        }
        PaymentChannelDialogItem paymentChannelDialogItem_ = (PaymentChannelDialogItem_) obj;
        Function1 function1 = this.listener;
        // Listeners compare by the function object's own equals, so two distinct lambda instances
        // are unequal unless their class defines equals.
        if (function1 != null ? !function1.equals(paymentChannelDialogItem_.listener) : paymentChannelDialogItem_.listener != null) {
            return false;
        }
        Object obj2 = this.paymentChannel;
        if (obj2 != null ? !obj2.equals(paymentChannelDialogItem_.paymentChannel) : paymentChannelDialogItem_.paymentChannel != null) {
            return false;
        }
        // channelType, selected and disabled are primitives and compare by value.
        if (this.channelType != paymentChannelDialogItem_.channelType) {
            return false;
        }
        if (this.selected != paymentChannelDialogItem_.selected) {
            return false;
        }
        if (this.disabled != paymentChannelDialogItem_.disabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int hashCode = super.hashCode() * 28629151;
        // Example: with a superclass hash of 0, null listener and channel, channelType 2, selected
        // true and disabled false, hashCode2 is 0, then 0*31+2=2, 2*31+1=63, and 63*31+0=1953.
        Function1 function1 = this.listener;
        // A null listener or channel adds 0, which matches equals treating two nulls as equal.
        int hashCode2 = (hashCode + (function1 != null ? function1.hashCode() : 0)) * 31;
        Object obj = this.paymentChannel;
        // The multiplications may overflow int and wrap, which Java defines, so equal models still
        // get equal hashes.
        return (((hashCode2 + (obj != null ? obj.hashCode() : 0)) * 31 + this.channelType) * 31 + (this.selected ? 1 : 0)) * 31 + (this.disabled ? 1 : 0);
    }

    /**
     * This and the other id, layout, show and span overrides only delegate to super and return
     * this model.
     */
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

    /**
     * The visibility callbacks and unbind pass straight to the superclass.
     */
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
        // Resets the row fields to their defaults before the superclass reset, so a reused model
        // keeps nothing from its last use.
        this.listener = null;
        this.paymentChannel = null;
        this.channelType = 0;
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
        // The text labels channelType as orderType and disabled as onlyOneChannel, and leaves out
        // the listener.
        return "PaymentChannelDialogItem_{paymentChannel=" + this.paymentChannel + ", orderType=" + this.channelType + ", selected=" + this.selected + ", onlyOneChannel=" + this.disabled + "}" + super.toString();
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
        return R.layout.payment_item_channel_dialog;
    }

    public final PaymentChannelDialogItem_ paymentChannel(app.feedback.data.PaymentChannel paymentChannel) {
        // onMutation runs before the write, so a rejected late change leaves the field as it was.
        onMutation();
        // Goes through setPaymentChannel instead of the field, so whatever that setter does still
        // runs.
        setPaymentChannel(paymentChannel);
        return this;
    }

    public final PaymentChannelDialogItem_ channelType(int channelType) {
        onMutation();
        this.channelType = channelType;
        return this;
    }

    public final PaymentChannelDialogItem_ selected(boolean selected) {
        onMutation();
        this.selected = selected;
        return this;
    }

    public final PaymentChannelDialogItem_ disabled(boolean disabled) {
        onMutation();
        this.disabled = disabled;
        return this;
    }

    /**
     * The listener counts in equals and hashCode, so passing a new lambda instance changes the
     * model's hash.
     */
    public final PaymentChannelDialogItem_ listener(Function1<Object, kotlin.Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }
}
