/*
 * Builds the payment view models for a ViewModelProvider and hands each the payment clients,
 * platform list and language code that were fixed when the factory was made. create checks the
 * known classes in turn and throws for any other class.
 */
package app.framework.common.ui.reader_group.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import payment.PaymentHelper
import net.lorrefen.foxnovel.app.payment.PaymentViewModel

class PaymentViewModelFactory(
    private val paymentClients: Map<String, PaymentHelper>,
    private val languageCode: String,
    private val platforms: List<String>
) : ViewModelProvider.Factory {

    /** The payment dialog names the second value by what it is: the event (the page) the payment comes from. */
    constructor(paymentClients: Map<String, PaymentHelper>, platforms: List<String>, eventId: String) :
        this(paymentClients, eventId, platforms)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when a supertype is requested, so asking for ViewModel
        // itself matches this first branch.
        if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
            return PaymentViewModel(paymentClients, platforms, languageCode) as T
        }
        if (modelClass.isAssignableFrom(ReaderPaymentDialogViewModel::class.java)) {
            return ReaderPaymentDialogViewModel(paymentClients, platforms, languageCode) as T
        }
        throw IllegalArgumentException("No such ViewModel.")
    }
}
