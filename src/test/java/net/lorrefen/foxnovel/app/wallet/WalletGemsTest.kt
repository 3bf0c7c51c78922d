package net.lorrefen.foxnovel.app.wallet

import android.widget.TextView
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The wallet shows the reader's vouchers (the backend's bonus balance, where a top-up's bonus goes) beside the coins; the backend gives no gems. */
@RunWith(RobolectricTestRunner::class)
class WalletGemsTest : SignedInTest() {
    @Test
    fun showsTheBackendsVouchers() {
        server.user.coins = 120
        server.user.premium = 35
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val coins = activity.findViewById<TextView>(R.id.tv_coin_value)
        val vouchers = activity.findViewById<TextView>(R.id.tv_voucher_value)
        val gems = activity.findViewById<TextView>(R.id.tv_gems_value)
        waitUntil("the balances") { coins.text.toString() == "120" && vouchers.text.toString() == "35" && gems.text.toString() == "0" }
    }
}
