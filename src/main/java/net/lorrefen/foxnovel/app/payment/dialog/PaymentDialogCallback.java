/*
 * Two-method callback; implementers get one hook when shown and one when dismissed.
 */
package net.lorrefen.foxnovel.app.payment.dialog;

public interface PaymentDialogCallback {
    void onDismiss();

    void onShow();
}
