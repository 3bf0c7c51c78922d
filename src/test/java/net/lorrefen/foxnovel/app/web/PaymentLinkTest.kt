package net.lorrefen.foxnovel.app.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import jsbridge.JsBridge
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.payment.PayActivity
import net.lorrefen.foxnovel.app.payment.PaymentFragment
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A web page's payment link opens the top-up screen with the backend's coin packs, the page as its source; a page of the app's host buys a sku. */
@RunWith(RobolectricTestRunner::class)
class PaymentLinkTest : SignedInTest() {
    @After
    fun noStore() = BillingClient.setTestStore(null)

    @Test
    fun pagesPaymentLinkOpensTheTopUpScreen() {
        BillingClient.setTestStore(emptyList()) // Google Play, the app's one way to pay, lists the packs once its store connects
        val link = Uri.parse("foxnovelapp://app/url").buildUpon().appendQueryParameter("url", server.url + "help.html").build()
        val activity = Robolectric.buildActivity(ExternalWebActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val web = activity.findViewById<WebView>(R.id.web_view)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "foxnovelapp://app/payment?source_page=h5")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PayActivity::class.java.name, activity.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
        val pay = Robolectric.buildActivity(PayActivity::class.java, next).setup().get()
        waitUntil("the coin packs") { pay.window.decorView.findText("500 Coins") != null }
        assertEquals("h5", (pay.supportFragmentManager.findFragmentByTag("PaymentFragment") as PaymentFragment).sourcePage)
    }

    @Test
    fun appHostPageBuysASkuAndIsCalledBackOnceItIsPaid() {
        BillingClient.setTestStore(listOf(SkuDetails("""{"productId":"coins.500","type":"inapp","price":"$4.99"}""")))
        BillingClient.setTestPurchase(Purchase("""{"productId":"coins.500","purchaseToken":"tok-w","orderId":"GPA.w"}""", ""))
        val link = Uri.parse("foxnovelapp://app/url").buildUpon().appendQueryParameter("url", "https://readerapp.example/event").build()
        val activity = Robolectric.buildActivity(ExternalWebActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val web = activity.findViewById<WebView>(R.id.web_view)
        // As the page's interactor_proxy.js asks (a WebView under Robolectric runs no script).
        (shadowOf(web).getJavascriptInterface("AndroidProxy") as JsBridge).purchase("coins.500")
        waitUntil("the order") { server.user.orders.isNotEmpty() }
        // The store's paid purchase is completed 200 ms after it is reported.
        waitUntil("the order paid") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); server.user.orders.values.single()["status"] == 1 }
        assertEquals(800, server.user.coins)
        waitUntil("the page called back") {
            shadowOf(web).lastEvaluatedJavascript == """window.AndroidProxyInteractor && window.AndroidProxyInteractor.onCallback("1",{"sku":"coins.500"})"""
        }
    }
}
