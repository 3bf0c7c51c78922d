/*
 * Opens the payment dialog in a plain FragmentActivity, scrolls its product list until the
 * purchase button row exists, and taps that button. The buy helper takes a hook that runs after
 * the button is found and before the tap. The paid test uses that hook to make sure the Google
 * Play client has loaded the store's product. Results are read from the backend's orders and the
 * user's coins, and the @After hook clears the test store so no catalogue carries into the next
 * test.
 */
package net.lorrefen.foxnovel.app.payment.dialog

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentFuelBagSkuItem
import net.lorrefen.foxnovel.app.waitUntil
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import group.deny.platform_google.payment.GooglePayment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The download and reader screens' payment dialog: its purchase button orders the selected pack, which the store leaves unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaymentDialogFragmentTest : SignedInTest() {
    /**
     * Searches the view tree depth-first for the first PaymentFuelBagSkuItem and returns null when
     * none is attached.
     */
    private fun View.purchaseButton(): PaymentFuelBagSkuItem? = when (this) {
        is PaymentFuelBagSkuItem -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).purchaseButton() }
        else -> null
    }

    /** Opens the dialog and taps its purchase button after [ready]; returns the activity. */
    private fun buy(ready: (PaymentDialogFragment) -> Unit = {}): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PaymentDialogFragment.newInstance("101", "download_chapter")
        dialog.show(activity.supportFragmentManager, "PaymentDialogFragment")
        val items = dialog.controller.adapter
        // The controller fills its adapter asynchronously, so nothing can be scrolled until it has
        // items.
        waitUntil("the products") { items.itemCount > 0 }
        // Scrolls to the last position so the RecyclerView creates the rows at the end of the
        // list, where the wait below looks for the purchase button.
        dialog.dialog!!.findViewById<RecyclerView>(R.id.product_list).scrollToPosition(items.itemCount - 1)
        // The button is not looked up by id; the dialog window's whole view tree is searched
        // instead.
        waitUntil("the purchase button") { dialog.dialog?.window?.decorView?.purchaseButton() != null }
        ready(dialog)
        // The click goes to the button item's first child.
        dialog.dialog!!.window!!.decorView.purchaseButton()!!.getChildAt(0).performClick()
        return activity
    }

    @After
    fun noStore() = BillingClient.setTestStore(null)

    @Test
    fun paidPurchaseIsCompletedWithTheBackend() {
        // The store sells coins.100, and the purchase on the next line is the one it returns for
        // that product.
        BillingClient.setTestStore(listOf(SkuDetails("""{"productId":"coins.100","type":"inapp","price":"$0.99"}""")))
        BillingClient.setTestPurchase(Purchase("""{"productId":"coins.100","purchaseToken":"tok-d","orderId":"GPA.d"}""", ""))
        // Asks the dialog view model's Google Play client for coins.100 itself and waits for the
        // answer, so the store's product is loaded before the button is tapped.
        buy { dialog ->
            var listed = false
            (dialog.viewModel.paymentClients["googleplay"] as GooglePayment).billingClient
                .fetchProductList(listOf("coins.100"), 0).subscribe { listed = true }
            waitUntil("the store's product") { listed }
        }
        waitUntil("the order paid") { server.user.orders.values.any { it["status"] == 1 } }
        // The starting 300 coins plus the 100-coin pack make 400.
        assertEquals(400, server.user.coins)
    }

    @Test
    fun purchaseOrdersThePackLeftUnpaid() {
        // No store is set here, since the @After hook leaves it null, so the tap meets the store's
        // error.
        val activity = buy()
        val failed = activity.getString(R.string.dialog_text_error_other)
        // The answer here is the generic error text, not the top-up screen's unavailable message.
        waitUntil("the store's answer") { ShadowToast.getTextOfLatestToast() == failed }
        assertEquals(listOf(0), server.user.orders.values.map { it["status"] })
        // single() also asserts that exactly one order was created.
        assertEquals("googleplay", server.user.orders.values.single()["channel"])
        // Coins stay at the starting 300.
        assertEquals(300, server.user.coins)
    }
}
