/*
 * Runs account calls through the shared network client from StandInClientTest against its server:
 * buying a coin pack, claiming benefits, and unlocking a chapter that then shows in the spending
 * log.
 */
package com.elritix.data.network

import com.elritix.data.network.request.WelfareReceiveModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BackendServer

/** Purchases, benefits, spending and scores through NetworkClient against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkClientAccountTest : StandInClientTest() {
    @Test
    fun completedOrderAddsItsCoinsOnce() {
        val order = network.api.createOrder("coins.500", "google", 1, null, 7, "google", "US", null, null).blockingGet()
        val paid = network.completeGooglePlay("app", "coins.500", "token", order.orderId, null).blockingGet()
        // The same order is completed twice; a balance of 800 shows its coins were added only
        // once.
        network.completeGooglePlay("app", "coins.500", "token", order.orderId, null).blockingGet()
        assertEquals(listOf(800, 50), listOf(paid.coin, paid.premium))
        assertEquals(800, network.api.userBalance().blockingGet().coin)
    }

    @Test
    fun onlyFinishedBenefitsAreReceived() {
        network.api.getFinishBenefits(2).blockingGet()
        // Only benefit 2 was finished, so claiming 1 and 2 leaves statuses 0, 2, 0 and premium at
        // 5.
        network.api.getRequestBenefits(WelfareReceiveModel(listOf(1, 2))).blockingGet()
        assertEquals(listOf(0, 2, 0), network.api.getListBenefitsNew().blockingGet().data.map { it.status })
        assertEquals(5, server.user.premium)
    }

    @Test
    fun unlockedChaptersShowInTheSpendingLogAndSubscription() {
        // Unlocking chapter 10304 of book 103 with autoUnlock charges PRICE. That cost then
        // appears in the spending log and the chapter in the book's subscription.
        network.requestChapter("0", 103, 10304, true, false).blockingGet()
        assertEquals(listOf(103 to BackendServer.PRICE), network.api.listCostBooks(0, 10).blockingGet().data.map { it.bookId to it.coin })
        assertEquals(listOf(10304), network.api.getBookSubscription(103, true).blockingGet().subscribed)
    }
}
