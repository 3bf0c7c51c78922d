/*
 * Opens WalletActivity against the signed-in test backend and waits for the coin text to match the
 * server's balance. It then clicks rows and reads the started intents. The second case re-emits a
 * balance on the wallet fragment's view model while the activity is destroyed, and expects no
 * errors to come out of that window.
 */
package net.lorrefen.foxnovel.app.wallet

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.rxErrorsDuring
import net.lorrefen.foxnovel.app.waitUntil
import net.lorrefen.foxnovel.app.payment.PayActivity
import net.lorrefen.foxnovel.app.subscribe.record.SubscribeRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The wallet shows the signed-in reader's coins, refreshed from the backend, and opens top-up and the unlock record. */
@RunWith(RobolectricTestRunner::class)
class WalletActivityTest : SignedInTest() {
    @Test
    fun showsBalancesAndOpensTopUpAndRecords() {
        server.user.coins = 275
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val coins = activity.findViewById<TextView>(R.id.tv_coin_value)
        // Polls up to 150 times, sleeping 20 ms and draining the looper each time (about 3 s),
        // until the coins read 275.
        repeat(150) { if (coins.text.toString() != "275") { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("275", coins.text.toString())

        activity.findViewById<android.view.View>(R.id.btn_top_up).performClick()
        val topUp = shadowOf(activity).nextStartedActivity
        assertEquals(PayActivity::class.java.name, topUp.component?.className)
        // Top-up is told it was opened from the wallet through the "source_page" extra.
        assertEquals("wallet", topUp.getStringExtra("source_page"))
        activity.findViewById<android.view.View>(R.id.ll_my_unlock).performClick()
        // The top-up intent was already taken off the queue, so this read returns the record
        // screen's intent.
        assertEquals(SubscribeRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** A balance that reaches the wallet as it closes is dropped, not written to its destroyed views. */
    @Test
    fun closingAsABalanceArrivesThrowsNothing() {
        val controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        val coins = controller.get().findViewById<TextView>(R.id.tv_coin_value)
        // With server.user.coins left unset, this case waits for 300, so the first balance has
        // reached the views before closing begins.
        waitUntil("the balances") { coins.text.toString() == "300" }
        val wallet = controller.get().supportFragmentManager.fragments.filterIsInstance<WalletFragment>().single()
        val thrown = rxErrorsDuring {
            // A ViewModelProvider with the fragment as owner returns the same WalletViewModel the
            // fragment uses.
            val model = ViewModelProvider(wallet)[WalletViewModel::class.java]
            // value!! depends on the balance having already arrived; re-sending it puts an
            // emission in flight just before the destroy.
            model.userInfoSubject.onNext(model.userInfoSubject.value!!)
            controller.pause().stop().destroy()
            // Draining the looper after destroy delivers the pending emission to a wallet that is
            // already gone.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Whatever rxErrorsDuring gathered during the block must be an empty list.
        assertEquals(emptyList<Throwable>(), thrown)
    }
}
