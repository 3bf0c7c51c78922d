/*
 * RxJava function that turns a Throwable into a result, with kind choosing how. Kinds 0 and 1 hand
 * it to PaymentDialogViewModel$completeOrderAction$disposable$1 as a result or a state; any other
 * kind builds a ComponentResource with an ErrorState from WelvaNoUtils.
 */
package net.lorrefen.foxnovel.app.payment.dialog;

import app.framework.common.ui.reader_group.WelvaNoUtils;

import app.state.ComponentResource;
import app.state.ErrorState;

public final class PaymentDialogCompletionFunction implements io.reactivex.functions.Function {
    // Selects which of the bundled function bodies runs.
    public final int kind;

    public PaymentDialogCompletionFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        int errorCodeWithMessage;
        String errorDescription;
        // The cast comes before the switch, so every kind needs a Throwable input and throws
        // ClassCastException otherwise.
        Throwable th = (Throwable) obj;
        switch (this.kind) {
            case 0:
                return PaymentDialogViewModel$completeOrderAction$disposable$1.errorToResult(th);
            case 1:
                return PaymentDialogViewModel$completeOrderAction$disposable$1.errorToState(th);
            // The code and the description both come from the same throwable; the second
            // ComponentResource argument is null.
            default:
                errorCodeWithMessage = WelvaNoUtils.errorCodeWithMessage(th, "it", th);
                errorDescription = WelvaNoUtils.errorDescription("desc", th);
                return new ComponentResource(new ErrorState(errorCodeWithMessage, errorDescription), null);
        }
    }
}
