package app.framework.common.ui.reader_group.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import payment.PaymentHelper

/** Builds the reader page's payment view model for a book, the platforms it sells through and the order source. */
class ReaderPaymentViewModelFactory(
    private val paymentClients: Map<String, PaymentHelper>,
    private val bookId: String,
    private val platforms: List<String>,
    private val source: Int
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReaderAdPaymentViewModel::class.java)) {
            return ReaderAdPaymentViewModel(paymentClients, bookId, platforms, source) as T
        }
        throw IllegalArgumentException("No such ViewModel.")
    }
}
