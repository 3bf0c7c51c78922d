/*
 * When the boolean signal arrives, whatever its value, asks the Google billing client inside the
 * payment helper to restore purchases.
 */
package net.lorrefen.foxnovel.app.main

import group.deny.platform_google.payment.PaymentClient as GoogleBillingClient
import group.deny.platform_google.payment.GooglePayment
import payment.PaymentHelper

internal class RestoreBillsSubscribe1(private val client: PaymentHelper) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        ((client as GooglePayment).googleBilling as GoogleBillingClient).restorePurchases(true)
    }

}
