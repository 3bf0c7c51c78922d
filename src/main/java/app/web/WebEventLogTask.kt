/*
 * Handles a named event sent from the web page, on behalf of the fragment held by host. Kind 0
 * turns the payload into string parameters. A "purchase" with a numeric amount and a three-letter
 * currency logs the purchase, compares it with a configured purchase value, queues a unique
 * user-info sync and sends refresh and pay-result broadcasts. "freeBookLog" and
 * "freeBookCancelLog" send a free-order refresh. Any other kind only requires the fragment
 * reference to be set.
 */
package app.web

import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastSender
import group.deny.app.analytics.AppAnalytics
import java.util.LinkedHashMap
import net.lorrefen.foxnovel.app.web.ExtenalWebFragment

class WebEventLogTask(
    val host: ReaderExitListener,
    val name: String,
    val payload: String,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The !! throws NullPointerException before any event work when the fragment
                // reference is gone.
                val fragmentRef = host.fragmentRef!!
                val bundle = ReaderExitListener.parseParams(payload)
                bundle.toString()
                val params = LinkedHashMap<String, String>()
                for (key in bundle.keySet()) {
                    // Null bundle values become empty strings, so every key is present in params.
                    params[key] = bundle[key]?.toString() ?: ""
                }
                val fragment = fragmentRef.value as ExtenalWebFragment
                // Example: amount "2.5" with currency "USD" enters the block, while currency "US"
                // or a non-numeric amount skips all purchase handling.
                if (name == "purchase" &&
                    params["amount"]?.toDoubleOrNull() != null
                    && params["currency"] != null
                    && (params["currency"]?.length ?: 0) == 3
                ) {
                    val amount = params["amount"]?.toDoubleOrNull()
                    if (amount != null) {
                        // The amount is passed in millionths and truncated by toLong, so 2.5
                        // becomes 2500000.
                        com.bumptech.glide.EventLoggers.logPurchase(
                            (1000000 * amount).toLong(),
                            params["currency"] ?: "USD",
                            "0"
                        )
                        val value = AppAnalytics.purchaseConfig?.get("purchase_value")
                        if (value != null) {
                            // The configured value must be a Float; amount is narrowed to Float
                            // and compared exactly, so 2.5 matches 2.5f.
                            val purchaseValue = value as Float
                            if (purchaseValue.equals(amount.toFloat())) {
                                AppAnalytics.onPurchaseValueMatched(null, true)
                            }
                        }
                    }
                    // The worker input carries IMMEDIATELY set to false.
                    val data = workDataOf("IMMEDIATELY" to false)
                    val workManager = androidx.databinding.WorkManagerHelper.workManager
                    if (workManager == null) {
                        throw UninitializedPropertyAccessException(
                            "lateinit property workManager has not been initialized"
                        )
                    }
                    // REPLACE means a pending UserInfoSyncWorker under the same unique name is
                    // replaced by this request.
                    workManager.beginUniqueWork(
                        "UserInfoSyncWorker",
                        ExistingWorkPolicy.REPLACE,
                        androidx.databinding.WorkManagerHelper.createWorkRequest("UserInfoSyncWorker", data)
                    ).enqueue()
                    // The refresh broadcast carries the fragment's hashCode as the sender extra.
                    BroadcastSender.getInstance(
                        fragment.requireContext().applicationContext
                    ).sendBroadcast(
                        Intent("elritix.intent.action.ACTION_H5_REFRESH")
                            .putExtra("sender", fragment.hashCode())
                    )
                    BroadcastSender.getInstance(
                        fragment.requireContext()
                    )
                        .sendBroadcast(
                            Intent("elritix.intent.action.PAY_RESULT")
                        )
                }
                // Checked separately from the purchase branch; both names send the same free-order
                // refresh broadcast.
                if (name == "freeBookLog" || name == "freeBookCancelLog") {
                    BroadcastSender.getInstance(
                        fragment.requireContext().applicationContext
                    ).sendBroadcast(
                        Intent("elritix.intent.action.FREE_ORDER_REFRESH")
                    )
                }
            }

            else -> {
                // Only asserts that the fragment reference is still set.
                host.fragmentRef!!
            }
        }
    }
}
