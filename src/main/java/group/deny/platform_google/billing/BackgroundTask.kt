package group.deny.platform_google.billing

import app.core.google.payment.PaymentDelegateViewModel
import java.util.concurrent.Callable

/** Reconnects the billing client off the main thread. */
class BackgroundTask(private val viewModel: PaymentDelegateViewModel) : Callable<Unit> {
    override fun call() = viewModel.connect()
}
