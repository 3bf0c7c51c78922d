/*
 * Two-method callback with separate hooks for confirm and cancel.
 */
package net.lorrefen.foxnovel.app.payment.dialog;

public interface PaymentDialogListener {
    void onCancel();

    void onConfirm();
}
