/*
 * Mutable snapshot of the reader's payment panel: channels, products, balance, banner, loading
 * state and default channel. update merges a newer snapshot into this one in place and reports
 * whether anything differed.
 */
package reader

import app.feedback.data.ActBanner
import app.feedback.data.PaymentChannel
import app.state.ResourceState

data class ReaderPaymentData(
    var paymentChannels: List<PaymentChannel>,
    var skus: List<Any?>,
    var balance: ReaderBalance?,
    var actOperation: ActBanner?,
    var paymentState: ResourceState?,
    var weekCardProduct: Any? = null,
    var defaultSelectChannel: String,
) {
    /**
     * Leaves weekCardProduct null, so callers can pass defaultSelectChannel positionally without
     * naming the optional slot before it.
     */
    constructor(
        paymentChannels: List<PaymentChannel>,
        skus: List<Any?>,
        balance: ReaderBalance?,
        actOperation: ActBanner?,
        paymentState: ResourceState?,
        defaultSelectChannel: String
    ) : this(paymentChannels, skus, balance, actOperation, paymentState, null, defaultSelectChannel)


    /** The payment page's loading state, under the name the reader's extra views read. */
    val state: ResourceState? get() = paymentState

    /**
     * Each field is compared with equals, and because ReaderBalance is a data class, a new balance
     * with equal values does not replace the held one. weekCardProduct is neither compared nor
     * copied, so a snapshot differing only there returns false and keeps the old value.
     */
    fun update(readerPaymentData: ReaderPaymentData): Boolean {
        var hasChanged = false
        if (paymentChannels != readerPaymentData.paymentChannels) {
            this.paymentChannels = readerPaymentData.paymentChannels
            hasChanged = true
        }
        if (skus != readerPaymentData.skus) {
            this.skus = readerPaymentData.skus
            hasChanged = true
        }
        if (balance != readerPaymentData.balance) {
            this.balance = readerPaymentData.balance
            hasChanged = true
        }
        if (actOperation != readerPaymentData.actOperation) {
            this.actOperation = readerPaymentData.actOperation
            hasChanged = true
        }
        if (paymentState != readerPaymentData.paymentState) {
            this.paymentState = readerPaymentData.paymentState
            hasChanged = true
        }
        if (defaultSelectChannel != readerPaymentData.defaultSelectChannel) {
            this.defaultSelectChannel = readerPaymentData.defaultSelectChannel
            hasChanged = true
        }
        return hasChanged
    }

    /** The balance under the name the reader's resume check reads. */
    val userBalance: ReaderBalance? get() = balance

    /** The payment channels under the name the payment dialog reads. */
    val channels: List<PaymentChannel> get() = paymentChannels
}
