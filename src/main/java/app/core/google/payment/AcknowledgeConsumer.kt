package app.core.google.payment

import com.android.billingclient.api.BillingResult
import group.deny.platform_google.payment.PaymentDelegateFragment
import io.reactivex.functions.Consumer

/** Hands an acknowledge result to the fragment as a finished (consumed) purchase. */
class AcknowledgeConsumer(private val fragment: PaymentDelegateFragment) : Consumer<BillingResult> {
    override fun accept(result: BillingResult) {
        fragment.onConsumeResponse(result, "")
    }
}
