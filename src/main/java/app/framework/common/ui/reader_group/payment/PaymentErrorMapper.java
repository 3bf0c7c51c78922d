/*
 * Turns a throwable into a payment result, and the constructor's type chooses which conversion
 * runs.
 */
package app.framework.common.ui.reader_group.payment;

import app.framework.common.ui.reader_group.WelvaNoUtils;

import functions.Acceptor;

import app.state.ComponentResource;
import app.state.ErrorState;

public final class PaymentErrorMapper implements Acceptor {
    public final int type;

    public PaymentErrorMapper(int type) {
        this.type = type;
    }

    @Override
    public Object apply(Object t) {

        Throwable error = (Throwable) t;
        // Type 0 uses mapError and 1 uses mapFailure. Any other value, negatives included, wraps
        // an ErrorState built from the WelvaNoUtils code and description helpers in a
        // ComponentResource whose second argument is null.
        switch (type) {
            case 0:
                return ReaderPaymentDialogViewModel$completeOrderAction$disposable$1.mapError(error);
            case 1:
                return ReaderPaymentDialogViewModel$completeOrderAction$disposable$1.mapFailure(error);
            default:
                return new ComponentResource(new ErrorState(WelvaNoUtils.errorCode(error, "it", error), WelvaNoUtils.errorDescription("desc", error)), null);
        }
    }
}
