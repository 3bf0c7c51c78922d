package payment.sdk.analytics.event

import androidx.core.os.bundleOf

/** Reports a purchase that was paid and finished, through the app's Firebase event logger. */
object PaymentReporter {
    fun reportPurchase(price: String, productId: String, source: String) {
        com.bumptech.glide.EventLoggers.firebaseLogger.logEvent(bundleOf("price" to price, "product_id" to productId, "source" to source), "purchase_success")
    }
}
