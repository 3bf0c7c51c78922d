/*
 * Builds PaymentDialogViewModel instances for ViewModelProvider, passing on the constructor
 * arguments this factory was given.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import payment.PaymentHelper

@Suppress("UNCHECKED_CAST")
class PaymentDialogViewModelFactory(
    private val paymentClients: Map<String, PaymentHelper>,
    private val currentPlatform: String?,
    private val platforms: List<String>,
    private val skuId: String,
    private val quantity: Int,
    private val price: String,
    private val currencyCode: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T {
        // isAssignableFrom lets through a request for PaymentDialogViewModel or any of its
        // supertypes, such as ViewModel; any other class throws.
        if (!modelClass.isAssignableFrom(PaymentDialogViewModel::class.java)) {
            throw IllegalArgumentException("No such ViewModel.")
        }
        return PaymentDialogViewModel(paymentClients, currentPlatform, platforms, skuId, quantity, price, currencyCode) as T
    }
}
