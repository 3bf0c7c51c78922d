/*
 * Drives PaymentClient inside a Robolectric FragmentActivity and records every callback, in order,
 * in one list, so that each test compares the whole sequence. The client works through a
 * PaymentDelegateFragment that is found by tag. That fragment's view model holds the sku map that
 * purchase looks up, and the tests fill this map directly instead of fetching a product list.
 * Assertions are made only after the main looper is idled.
 */
package group.deny.platform_google.payment

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.core.api.payment.model.ConsumeResult
import app.core.api.payment.model.Purchase2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import group.deny.platform_api.payment.PaymentCallback
import group.deny.platform_api.payment.data.PurchaseResult
import group.deny.platform_api.payment.model.ActionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Google payment client over the billing stand-in: unpaid unless a test sets a purchase, which is then consumed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentClientTest {
    /**
     * Result objects and the marker string "empty" share this list, in the order they were
     * delivered.
     */
    private val results = mutableListOf<Any>()
    private val callback = object : PaymentCallback {
        override fun onPurchaseResult(purchaseResult: PurchaseResult) { results += purchaseResult }
        override fun onPurchasesEmpty() { results += "empty" }
        override fun onConsumeResult(consumeResult: ConsumeResult) { results += consumeResult }
    }
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val client = PaymentClient(activity.supportFragmentManager, callback)
    /**
     * SkuDetails is built from JSON that carries only the product id, type and price.
     */
    private val sku = SkuDetails("""{"productId":"coins_100","type":"inapp","price":"$0.99"}""")

    /**
     * The cast throws if no fragment with this tag has been added.
     */
    private fun delegate() =
        activity.supportFragmentManager.findFragmentByTag("PaymentDelegateFragmentGoogle") as PaymentDelegateFragment

    @Test
    fun storeWithoutPlayAnswersUnpaid() {
        client.refresh()
        val ready = client.observeReady().test()
        // Polls up to 100 times, each time sleeping 10 ms and idling the looper, until two ready
        // values have arrived; both must be false.
        repeat(100) { if (ready.valueCount() < 2) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        ready.assertValues(false, false)
        val products = client.fetchProductList(listOf("coins_100"), 0).test()
        repeat(100) { if (products.errorCount() == 0) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        // Without a ready billing connection, the product fetch ends in an IllegalStateException.
        products.assertError(IllegalStateException::class.java)

        // The first purchase has no sku in the map and gives UNKNOWN_ERROR with the sku id; the
        // second finds the sku and gives UNKNOWN_ERROR with an empty sku id and the unavailable
        // text as billType.
        client.purchase("coins_100", 0, "order-1")
        delegate().viewModel.skuMaps["coins_100"] = sku
        client.purchase("coins_100", 0, "order-2")
        shadowOf(Looper.getMainLooper()).idle()
        val unavailable = activity.getString(net.lorrefen.foxnovel.R.string.google_dialog_text_error_unavailable)
        assertEquals(
            listOf(
                PurchaseResult(ActionStatus.UNKNOWN_ERROR, "coins_100"),
                PurchaseResult(ActionStatus.UNKNOWN_ERROR, "", billType = unavailable)
            ),
            results
        )
    }

    @Test
    fun testPurchaseIsReportedThenConsumed() {
        client.observeReady()
        delegate().viewModel.skuMaps["coins_100"] = sku
        // The test purchase's JSON supplies the product id, token and order id that the SUCCESS
        // result's Purchase2 must carry, with "googleplay" as its fourth field.
        BillingClient.setTestPurchase(Purchase("""{"productId":"coins_100","purchaseToken":"tok-1","orderId":"GPA.1"}""", ""))
        client.purchase("coins_100", 0, "order-1")
        shadowOf(Looper.getMainLooper()).idle()
        val paid = results.single() as PurchaseResult
        assertEquals(ActionStatus.SUCCESS, paid.status)
        assertEquals(Purchase2("coins_100", "tok-1", "GPA.1", "googleplay"), paid.purchase)

        // Consuming by the reported token and sku id must add exactly one ConsumeResult, so the
        // list ends with two entries.
        client.finishPurchase(paid.purchase!!.token, paid.skuId)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConsumeResult(ActionStatus.SUCCESS, "coins_100"), results.last())
        assertTrue(results.size == 2)
    }
}
