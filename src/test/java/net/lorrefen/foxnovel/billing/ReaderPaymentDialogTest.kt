package net.lorrefen.foxnovel.billing

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.framework.common.ui.reader_group.WelvaNoFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import app.core.api.payment.model.Purchase2
import com.welvano.app.model.PageItem
import group.deny.platform_api.payment.data.PurchaseResult
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.PaymentDelegateFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.payment.dialog.RechargeSuccessDialog
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.touchRow
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer

/** The reader's payment dialog: the unlock page's button, for an option (the preselected last one) that the balance does not cover, opens it with the backend's channels of the app's platforms (no coins are taken); a pack bought through Google Play is completed with the backend once the store is paid (the dialog closes, the top-up's vouchers show and the option's chapters unlock), and is left unpaid by the billing stand-in otherwise (the error dialog gives words); with a balance short of the price, the chapter's payment page lists the packs, its Buy shows the chosen one's price and pays it, after which the chapter opens; a purchase that the reader's own store client reports is completed too, and the recharge success dialog shows the vouchers it gave (or, refused, the backend's error, the loading dialog closed). */
@RunWith(RobolectricTestRunner::class)
class ReaderPaymentDialogTest : SignedInTest() {
    /** The readers this test opened, destroyed after it: each runs a reading-time timer that would record and report into later tests. */
    private val readers = mutableListOf<org.robolectric.android.controller.ActivityController<ReaderActivity>>()

    @org.junit.After
    fun closeReaders() = readers.forEach { runCatching { it.pause().stop().destroy() } }

    /** Opens book 101's first paid chapter with a balance of [coins] (one chapter's price). */
    private fun openReader(coins: Int = BackendServer.PRICE): WelvaNoFragment {
        server.user.coins = coins
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReaderActivity::class.java).putExtra("book_id", "101").putExtra("chapter_id", "10104")
        return Robolectric.buildActivity(ReaderActivity::class.java, intent).also { readers += it }.setup().get()
            .supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment
    }

    /** Opens the reader at its unlock page (with [coins] short of the price, its payment page, once it lists its first pack); returns the reader and the page's button. */
    private fun openPage(coins: Int): Pair<WelvaNoFragment, Int> {
        val fragment = openReader(coins)
        val pages = fragment.binding.readerPageView
        val (style, button) = if (coins < BackendServer.PRICE) PageItem.PageStyle.PAYMENT to R.id.start_purchase else PageItem.PageStyle.UNLOCK to R.id.bulk_unlock_button
        waitUntil("the $style page") { pages.pageView?.currentPageItem?.style == style }
        pages.pageView!!.draw(Canvas(Bitmap.createBitmap(pages.width, pages.height, Bitmap.Config.ARGB_8888)))
        waitUntil("its first pack") { style == PageItem.PageStyle.UNLOCK || fragment.requireView().findViewById<View>(R.id.product_list).findText("100 Coins") != null }
        return fragment to button
    }

    /** Opens the reader and taps the unlock page's button (with [coins] short of the price, the payment page's Buy for its preselected first pack); returns the dialog once it shows the channels. */
    private fun openDialog(coins: Int = BackendServer.PRICE): PaymentDialogFragment {
        val (fragment, button) = openPage(coins)
        fragment.requireView().findViewById<View>(button).performClick()
        fun dialog() = fragment.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment?
        waitUntil("the payment dialog's channels") { dialog()?.dialog?.window?.decorView?.findText("Google Play") != null }
        return dialog()!!
    }

    @Test
    fun anUnlockBeyondTheBalanceOpensThePaymentDialog() {
        val dialog = openDialog()
        assertNull(dialog.dialog!!.window!!.decorView.findText("PayPal")) // not a platform of the app's
        assertEquals(BackendServer.PRICE, server.user.coins)
    }

    @After
    fun noStore() = BillingClient.setTestStore(null)

    /** Picks Google Play in the opened dialog and taps its [pack] once [ready]; returns the dialog's view. */
    private fun buyThroughGooglePlay(coins: Int = BackendServer.PRICE, pack: String = "500 Coins", ready: (PaymentDialogFragment) -> Boolean = { true }): View {
        val dialog = openDialog(coins)
        val decor = dialog.dialog!!.window!!.decorView
        decor.clickText("Google Play")
        waitUntil("the store's products") { ready(dialog) }
        decor.findViewById<RecyclerView>(R.id.product_list).touchRow(pack)
        return decor
    }

    @Test
    fun aGooglePlayPackPaidInTheStoreIsCompletedWithTheBackend() {
        BillingClient.setTestStore(listOf(SkuDetails("""{"productId":"coins.500","type":"inapp","price":"$4.99"}""")))
        BillingClient.setTestPurchase(Purchase("""{"productId":"coins.500","purchaseToken":"tok-r","orderId":"GPA.r"}""", ""))
        buyThroughGooglePlay { dialog ->
            (dialog.childFragmentManager.findFragmentByTag("PaymentDelegateFragmentGoogle") as PaymentDelegateFragment?)
                ?.viewModel?.skuMaps?.containsKey("coins.500") == true
        }
        waitUntil("the order paid") { server.user.orders.values.any { it["status"] == 1 } }
        val reader = readers.single().get().supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment
        fun shown() = (reader.childFragmentManager.findFragmentByTag("RechargeSuccessDialog") as RechargeSuccessDialog?)?.dialog?.window?.decorView
        waitUntil("the top-up's vouchers") { shown()?.findText("50 vouchers") != null }
        assertNull(reader.childFragmentManager.findFragmentByTag("PaymentDialogFragment"))
        waitUntil("the chosen chapters' text") { reader.binding.readerPageView.chapterPageWords.contains("chapter 4.") }
        assertEquals(setOf(10104, 10105), server.user.unlocked)
        assertEquals(BackendServer.PRICE + 500 - 2 * BackendServer.PRICE, server.user.coins)
    }

    @Test
    fun aPaymentPageListsThePacksAndItsBuyPaysInTheStoreAndOpensTheChapter() {
        BillingClient.setTestStore(listOf(SkuDetails("""{"productId":"coins.100","type":"inapp","price":"$0.99"}""")))
        BillingClient.setTestPurchase(Purchase("""{"productId":"coins.100","purchaseToken":"tok-p","orderId":"GPA.p"}""", ""))
        buyThroughGooglePlay(coins = 10, pack = "100 Coins")
        waitUntil("the order paid") { server.user.orders.values.any { it["status"] == 1 } }
        val reader = readers.single().get().supportFragmentManager.findFragmentById(android.R.id.content) as WelvaNoFragment
        waitUntil("the chapter's text") { reader.binding.readerPageView.chapterPageWords.contains("chapter 4.") }
        assertEquals(10 + 100 - BackendServer.PRICE, server.user.coins)
    }

    @Test
    fun aPaymentPagesBuyShowsTheChosenPacksPrice() {
        val (fragment, button) = openPage(coins = 10)
        val buy = fragment.requireView().findViewById<TextView>(button)
        assertEquals("Pay US$0.99", buy.text.toString())
        fragment.requireView().findViewById<View>(R.id.product_list).clickText("500 Coins")
        assertEquals("Pay US$4.99", buy.text.toString())
    }

    @Test
    fun aGooglePlayPackIsOrderedLeftUnpaidAndTheErrorShows() {
        val decor = buyThroughGooglePlay()
        val title = decor.context.getString(R.string.dialog_title_error_purchase)
        waitUntil("the purchase error") { ShadowDialog.getLatestDialog()?.window?.decorView?.findText(title) != null }
        assertNotNull(ShadowDialog.getLatestDialog().window!!.decorView.findText(decor.context.getString(R.string.dialog_text_error_other)))
        assertEquals(listOf("coins.500" to 0), server.user.orders.values.map { it["sku_id"] to it["status"] })
        assertEquals("googleplay", server.user.orders.values.single()["channel"])
        assertEquals(BackendServer.PRICE, server.user.coins)
    }

    @Test
    fun aPurchaseTheReadersStoreReportsIsCompletedAndTheTopUpsVouchersShow() {
        val fragment = openReader()
        fragment.onPurchaseResult(PurchaseResult(ActionStatus.SUCCESS, "coins.500", Purchase2("coins.500", "tok-s", "GPA.s", "googleplay")))
        fun shown() = (fragment.childFragmentManager.findFragmentByTag("RechargeSuccessDialog") as RechargeSuccessDialog?)?.dialog?.window?.decorView
        waitUntil("the top-up's vouchers") { shown()?.findText("50 vouchers") != null }
        assertNotNull(shown()!!.findText("1 items received"))
        assertEquals(BackendServer.PRICE + 500, server.user.coins)
    }

    @Test
    fun aPurchaseTheBackendRefusesShowsItsErrorAndClosesTheLoading() {
        val fragment = openReader()
        fragment.onPurchaseResult(PurchaseResult(ActionStatus.SUCCESS, "coins.none", Purchase2("coins.none", "tok-n", "GPA.n", "googleplay")))
        waitUntil("the backend's refusal") { ShadowToast.getTextOfLatestToast() == "No such order" }
        assertFalse(fragment.loadingDialog.isShowing)
        assertEquals(BackendServer.PRICE, server.user.coins)
    }
}
