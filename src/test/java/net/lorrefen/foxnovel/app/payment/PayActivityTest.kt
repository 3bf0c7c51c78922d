/*
 * Checks PayActivity's top-up list. With a test store that knows one pack's price, the list must
 * show the packs of the Google Play platform with the store's price, and no PayPal entry. With the
 * backend closed, the error view must show with no Rx error left unhandled.
 */
package net.lorrefen.foxnovel.app.payment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.rxErrorsDuring
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuItem
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Top-up offers the ways to pay of the app's platforms alone: Google Play's packs, with the store's prices, and no PayPal (the app has no client for it). */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest : SignedInTest() {
    /**
     * Clears the test store so that its products do not leak into later tests.
     */
    @After
    fun noStore() = BillingClient.setTestStore(null)

    @Test
    fun listsThePacksOfTheAppsPlatformOnly() {
        // The store knows only "coins.500", at "$4.99"; that price showing in a pack is what the
        // wait looks for.
        BillingClient.setTestStore(listOf(SkuDetails("""{"productId":"coins.500","type":"inapp","price":"$4.99"}""")))
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.payment_list)
        // Only rows currently attached to the RecyclerView are counted, and views that are not
        // PaymentSkuItem are skipped.
        fun packs() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<PaymentSkuItem>()
        waitUntil("the store's packs") { packs().any { it.findText("$4.99") != null } }
        // The three pack titles must appear in this order.
        assertEquals(listOf("100 Coins", "500 Coins", "1000 Coins"), packs().map { it.findViewById<TextView>(R.id.tv_sku_title).text.toString() })
        assertEquals("googleplay", (activity.supportFragmentManager.findFragmentByTag("PaymentFragment") as PaymentFragment).currPlatform)
        assertNull(activity.window.decorView.findText("PayPal"))
    }

    @Test
    fun offlineShowsTheErrorWithoutAnUnhandledFailure() {
        // The list of Throwables that rxErrorsDuring gives back for this block must be empty: a
        // failed request must show the error view, not escape as an unhandled Rx error.
        val thrown = rxErrorsDuring {
            // Closing the server before the activity starts makes its requests fail.
            server.close()
            val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
            waitUntil("the error view") { activity.window.decorView.findText(activity.getString(R.string.something_went_wrong)) != null }
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }
}
