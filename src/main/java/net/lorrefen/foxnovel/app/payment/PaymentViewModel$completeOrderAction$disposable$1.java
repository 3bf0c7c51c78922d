package net.lorrefen.foxnovel.app.payment;

import app.state.ComponentResource;
import app.state.ErrorState;

/**
 * The error mappings of PaymentViewModel's order-completion stream, under the name
 * PaymentSwitchFunction calls them by: as a result a failed completion is an order not completed
 * (false), as a state it is the error's state with no data.
 */
final class PaymentViewModel$completeOrderAction$disposable$1 {
    private PaymentViewModel$completeOrderAction$disposable$1() {
    }

    static Boolean errorToResult(Throwable error) {
        return Boolean.FALSE;
    }

    static ComponentResource<Object> errorToState(Throwable error) {
        return new ComponentResource<>(new ErrorState(error), null);
    }
}
