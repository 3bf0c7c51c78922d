package net.lorrefen.foxnovel.app.payment

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Top-up: the backend's coin packs are listed; tapping one creates its order, which the unpaid store leaves open. */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest : SignedInTest() {
    private fun idle() { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun tappingAPackCreatesAnOrderLeftUnpaid() {
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.payment_list)
        fun packs() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<PaymentSkuItem>()
        repeat(100) { if (packs().size < 3) idle() }
        val pack = packs().first { it.findViewById<TextView>(R.id.tv_sku_title).text == "500 Coins" }
        (pack as ViewGroup).getChildAt(0).performClick()
        repeat(100) { if (server.user.orders.isEmpty()) idle() }
        repeat(10) { idle() }
        assertEquals(listOf("coins.500" to 0), server.user.orders.values.map { it["sku_id"] to it["status"] })
        assertEquals(300, server.user.coins)
    }
}
