package net.lorrefen.foxnovel.app.wallet

import android.widget.TextView
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The wallet shows the reader's gems (the backend's bonus balance) beside the coins. */
@RunWith(RobolectricTestRunner::class)
class WalletGemsTest : SignedInTest() {
    @Test
    fun showsTheBackendsGems() {
        server.user.coins = 120
        server.user.premium = 35
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val coins = activity.findViewById<TextView>(R.id.tv_coin_value)
        val gems = activity.findViewById<TextView>(R.id.tv_gems_value)
        waitUntil("the balances") { coins.text.toString() == "120" && gems.text.toString() == "35" }
    }
}
