/*
 * Feeds the unfinished subscription purchases a restore finds into the fragment's
 * onPurchasesUpdated handler, wrapped in an OK result with an empty debug message. They take the
 * same path as a purchase update, and the list is handed on as a mutable copy.
 */
package app.core.google.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import group.deny.platform_google.payment.PaymentDelegateFragment
import io.reactivex.functions.Consumer

/** Reports unfinished subscription purchases found on restore as paid purchases. */
class RestoreSubsConsumer(private val fragment: PaymentDelegateFragment) : Consumer<List<Purchase>> {
    override fun accept(purchases: List<Purchase>) {
        fragment.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK, ""), purchases.toMutableList())
    }
}
