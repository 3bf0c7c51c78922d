package net.lorrefen.foxnovel.app.wallet

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import group.deny.app.widgets.StatusLayout
import net.lorrefen.foxnovel.AppBackend
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.finishPull
import net.lorrefen.foxnovel.app.payment.log.PaymentLogActivity
import net.lorrefen.foxnovel.app.payment.premium.PremiumActivity
import net.lorrefen.foxnovel.app.payment.premium.PremiumItem
import net.lorrefen.foxnovel.app.payment.premium.PremiumListAdapter
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The wallet's top-up and voucher histories: each opens from the wallet and lists the backend's paid top-up. */
@RunWith(RobolectricTestRunner::class)
class WalletHistoryTest : SignedInTest() {
    /** With one paid top-up, opens the screen that the wallet's [row] starts and waits until it lists [what]. */
    private fun openFromWallet(row: Int, what: String, listed: (Activity) -> Boolean): Activity {
        server.user.orders["order-1"] = mutableMapOf("order_id" to "order-1", "currency" to "USD", "coin" to 500, "premium" to 50,
            "price" to "$4.99", "create_time" to System.currentTimeMillis() / 1000, "status" to 1, "sku_id" to "coins.500", "channel" to "googleplay")
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        wallet.findViewById<View>(row).performClick()
        val next = shadowOf(wallet).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        waitUntil(what) { listed(screen) }
        return screen
    }

    @Test
    fun topUpHistoryListsPurchases() {
        assertEquals(PaymentLogActivity::class.java, openFromWallet(R.id.ll_topup_history, "the top-up") { it.window.decorView.findText("US$4.99") != null }.javaClass)
    }

    @Test
    fun voucherHistoryListsVouchers() {
        assertEquals(PremiumActivity::class.java, openFromWallet(R.id.ll_vouchers_history, "the voucher") { screen ->
            val list = screen.findViewById<RecyclerView>(R.id.premium_list_view)
            // Listed and laid out as rows (the list once had no height, and no row showed).
            (list.adapter as PremiumListAdapter).data.any { (it as? PremiumItem)?.premium?.coin == 50 } && list.childCount > 0
        }.javaClass)
    }

    @Test
    fun voucherHistoryLoadsItsSecondPageOnce() {
        val now = System.currentTimeMillis() / 1000
        (1..16).forEach { server.user.orders["order-$it"] = mutableMapOf("order_id" to "order-$it", "premium" to it, "create_time" to now, "status" to 1) }
        val screen = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.premium_list_view)
        val adapter = list.adapter as PremiumListAdapter
        // The last row asks for the next page (15 rows a page); load-more once asked for the first page again.
        waitUntil("the second page") { list.scrollToPosition(adapter.itemCount - 1); adapter.data.count { it is PremiumItem } >= 16 }
        assertEquals((1..16).toList(), adapter.data.mapNotNull { (it as? PremiumItem)?.premium?.coin }.sorted())
        screen.finish()
    }

    /** A next page that fails shows the error view, whose retry lists each voucher once; a pull that fails stops the spinner. */
    @Test
    fun voucherRetryAfterAFailedPageListsEachVoucherOnce() {
        val now = System.currentTimeMillis() / 1000
        (1..16).forEach { server.user.orders["order-$it"] = mutableMapOf("order_id" to "order-$it", "premium" to it, "create_time" to now, "status" to 1) }
        val screen = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.premium_list_view)
        val adapter = list.adapter as PremiumListAdapter
        val state = screen.findViewById<StatusLayout>(R.id.premium_page_state)
        waitUntil("the first page") { adapter.data.count { it is PremiumItem } == 15 }
        // Paging on, as the screen sets it: the list's not-a-full-page check can run before its first layout and turn it off.
        adapter.setEnableLoadMore(true)
        server.close() // the network drops
        // The last row asks for the next page (15 rows a page), which fails.
        waitUntil("the error view") { list.scrollToPosition(adapter.itemCount - 1); state.getState() == StatusLayout.State.ERROR }
        // Back online, with one more voucher since.
        val again = BackendServer(AppBackend.port()).apply {
            user.orders += server.user.orders
            user.orders["order-17"] = mutableMapOf("order_id" to "order-17", "premium" to 17, "create_time" to now, "status" to 1)
        }
        try {
            screen.findViewById<View>(R.id.state_error_retry).performClick()
            waitUntil("the new voucher") { adapter.data.any { (it as? PremiumItem)?.premium?.coin == 17 } }
            // The day's date header (no voucher), then each voucher once.
            assertEquals(listOf(null) + (17 downTo 3), adapter.data.map { (it as? PremiumItem)?.premium?.coin })
            again.close()
            val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.premium_refresh)
            refresh.isRefreshing = true
            refresh.finishPull()
            waitUntil("the error view again") { state.getState() == StatusLayout.State.ERROR }
            assertFalse("the spinner stopped", refresh.isRefreshing)
        } finally {
            again.close()
        }
    }
}
