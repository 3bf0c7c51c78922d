/*
 * Holds several small function bodies in one class, with kind choosing which runs. apply casts its
 * input to Throwable and turns it into a result for an RxJava chain: kinds 0 and 1 pass it to
 * PaymentViewModel$completeOrderAction$disposable$1, and any other kind wraps it in a
 * ComponentResource holding an ErrorState. getSpanSize picks between two PaymentController span
 * lookups.
 */
package net.lorrefen.foxnovel.app.payment;

import app.framework.common.ui.reader_group.WelvaNoUtils;

import com.airbnb.epoxy.EpoxyModel;

import app.state.ComponentResource;
import app.state.ErrorState;

public final class PaymentSwitchFunction implements io.reactivex.functions.Function<Object, Object>, EpoxyModel.SpanSizeOverrideCallback {
    // Selects which of the bundled function bodies runs.
    public final int kind;

    public PaymentSwitchFunction(int i) {
        this.kind = i;
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        // Only kind 2 gets the default lookup; every other kind, including 0 and 1, falls to the
        // single lookup.
        switch (this.kind) {
            case 2:
                return PaymentController.defaultSpanSizeLookup(i, i2, i3);
            default:
                return PaymentController.singleSpanSizeLookup(i, i2, i3);
        }
    }

    @Override
    public Object apply(Object obj) {
        int errorCodeWithMessage;
        String errorDescription;
        // The cast runs before the switch, so a non-Throwable input throws ClassCastException for
        // every kind.
        Throwable th = (Throwable) obj;
        switch (this.kind) {
            case 0:
                return PaymentViewModel$completeOrderAction$disposable$1.errorToResult(th);
            case 1:
                return PaymentViewModel$completeOrderAction$disposable$1.errorToState(th);
            default:
                // Fallback for kinds other than 0 and 1: the int code and the description both
                // come from WelvaNoUtils, given the same throwable.
                errorCodeWithMessage = WelvaNoUtils.errorCodeWithMessage(th, "it", th);
                errorDescription = WelvaNoUtils.errorDescription("desc", th);
                return new ComponentResource(new ErrorState(errorCodeWithMessage, errorDescription), null);
        }
    }
}
