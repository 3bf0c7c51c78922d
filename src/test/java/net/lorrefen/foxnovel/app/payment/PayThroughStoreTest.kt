/*
 * Drives the top-up screen end to end through the Google Play channel and checks the orders, coins
 * and premium on the backend's user record. Each test first sets the billing client's test hooks:
 * a store catalogue, a purchase for the store to return, or an already owned purchase. Then
 * openStore launches PayActivity and waits until the payment fragment has picked googleplay and
 * the 500-coin row is laid out; by default it also taps that row. Order status is read from
 * server.user.orders: the tests wait for 1 for a paid order and expect 0 for one left open.
 */
package net.lorrefen.foxnovel.app.payment

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuItem
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Top-up through Google Play: a pack the store sells is ordered, paid in the store and completed with the backend; without a store the packs still list, and a tap answers that the store is not available. */
@RunWith(RobolectricTestRunner::class)
class PayThroughStoreTest : SignedInTest() {
    /**
     * The test store is set through a static call on BillingClient, so it outlives a test unless
     * it is cleared here. The store=false case relies on this reset to start with no store.
     */
    @After
    fun noStore() = BillingClient.setTestStore(null)

    /** Opens top-up on its one channel, Google Play (a store that sells the 500-coin pack, or none); taps that pack when [buy]. */
    private fun openStore(buy: Boolean = true, store: Boolean = true): PayActivity {
        // The store's catalogue holds one in-app product, coins.500; the tests then look for a row
        // titled "500 Coins".
        if (store) BillingClient.setTestStore(listOf(SkuDetails("""{"productId":"coins.500","type":"inapp","price":"$4.99"}""")))
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.payment_list)
        val page = activity.supportFragmentManager.findFragmentByTag("PaymentFragment") as PaymentFragment
        // Only rows currently attached to the RecyclerView are scanned, so a row not laid out yet
        // counts as missing and the wait below retries.
        fun pack() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<PaymentSkuItem>()
            .firstOrNull { it.findViewById<TextView>(R.id.tv_sku_title).text == "500 Coins" }
        // Both conditions must hold before any tap: the fragment's current platform is googleplay
        // and the pack row exists.
        waitUntil("the store's packs") { page.currPlatform == "googleplay" && pack() != null }
        // The click goes to the row's first child, not to the row itself.
        if (buy) (pack() as ViewGroup).getChildAt(0).performClick()
        return activity
    }

    @Test
    fun paidPurchaseIsCompletedWithTheBackend() {
        // This is the purchase the store hands back once paid; its productId matches the pack that
        // openStore taps.
        BillingClient.setTestPurchase(Purchase("""{"productId":"coins.500","purchaseToken":"tok-5","orderId":"GPA.5"}""", ""))
        openStore()
        // Waits until some order reaches status 1, the paid state.
        waitUntil("the order paid") { server.user.orders.values.any { it["status"] == 1 } }
        // Exactly one order exists, for coins.500 on the googleplay channel.
        assertEquals(listOf("coins.500" to "googleplay"), server.user.orders.values.map { it["sku_id"] to it["channel"] })
        // The user starts with 300 coins, as the unpaid test shows, so 300 + 500 = 800.
        assertEquals(800, server.user.coins)
        assertEquals(50, server.user.premium)
    }

    /**
     * No purchase is set, so the store answers the tap with the unavailable message.
     */
    @Test
    fun unpaidStoreLeavesTheOrderOpen() {
        val activity = openStore()
        val unavailable = activity.getString(R.string.google_dialog_text_error_unavailable)
        waitUntil("the store's answer") { ShadowToast.getTextOfLatestToast() == unavailable }
        // The order created by the tap stays open at status 0.
        assertEquals(listOf(0), server.user.orders.values.map { it["status"] })
        // The balance is unchanged from the starting 300.
        assertEquals(300, server.user.coins)
    }

    @Test
    fun withoutAStoreThePacksListAndATapAnswersThatItIsNotAvailable() {
        // store = false skips setting a catalogue, yet the wait in openStore still finds the
        // 500-coin row before tapping it.
        val activity = openStore(store = false)
        val unavailable = activity.getString(R.string.google_dialog_text_error_unavailable)
        waitUntil("the store's answer") { ShadowToast.getTextOfLatestToast() == unavailable }
        // The tap still creates an order, and it stays at status 0.
        assertEquals(listOf(0), server.user.orders.values.map { it["status"] })
    }

    @Test
    fun restoreCompletesAnUnfinishedPurchase() {
        // The purchase is one the store reports as already owned, not one returned for a tap.
        BillingClient.setTestOwnedPurchase(Purchase("""{"productId":"coins.500","purchaseToken":"tok-r","orderId":"GPA.9"}""", ""))
        // With buy = false no pack is tapped, so a paid order here can only come from the restore.
        val activity = openStore(buy = false)
        // Fires the toolbar's restore item through its menu, as a tap on it would.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.gp_menu_restore, 0)
        waitUntil("the restored order paid") { server.user.orders.values.any { it["status"] == 1 } }
        // The owned 500-coin purchase credits 500 coins: 300 + 500 = 800.
        assertEquals(800, server.user.coins)
    }
}
