/*
 * Checks that MainActivity, on opening, completes a purchase that the store still holds. The
 * BillingClient's test store is given no products and one owned purchase; the backend must then
 * mark the order paid and credit the coins, and the purchase must no longer be held by the store.
 * server comes from SignedInTest.
 */
package net.lorrefen.foxnovel.app.main

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main screen restores a purchase that the store still holds: completed with the backend, then consumed in the store. */
@RunWith(RobolectricTestRunner::class)
class MainRestoreTest : SignedInTest() {
    /**
     * Clears the test store after each test so that its products and purchases do not leak into
     * later tests.
     */
    @After
    fun noStore() = BillingClient.setTestStore(null)

    @Test
    fun unfinishedPurchaseIsCompletedOnOpen() {
        BillingClient.setTestStore(emptyList())
        // The owned purchase carries the product id, token and order id that the restore flow
        // hands to the backend.
        BillingClient.setTestOwnedPurchase(Purchase("""{"productId":"coins.500","purchaseToken":"tok-m","orderId":"GPA.7"}""", ""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The order is stored on the server as a map; a "status" of 1 is the state this test waits
        // for before it checks the balance.
        waitUntil("the restored order paid") { server.user.orders.values.any { it["status"] == 1 } }
        assertEquals(800, server.user.coins)
        var held: List<Purchase>? = null
        waitUntil("the purchase consumed in the store") {
            // A new client queries on every poll, and held stays null until a callback comes. Only
            // an empty list, meaning the store answered with nothing held, ends the wait.
            BillingClient.newBuilder(main).build().queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases -> held = purchases }
            held == emptyList<Purchase>()
        }
    }
}
