package app.main.ui.payment

import net.lorrefen.foxnovel.billing.PaymentDialogFragment

/** The error state's retry: loads again what failed in the payment dialog. */
class RetryClickListener(private val fragment: PaymentDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.retry()
    }
}
