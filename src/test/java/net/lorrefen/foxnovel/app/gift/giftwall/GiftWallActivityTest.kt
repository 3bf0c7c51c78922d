/*
 * Seeds one 100-coin spending record on book 101, then opens GiftWallActivity for that book. It
 * polls the wall's adapter until it has data and expects exactly one ranking, for the user named
 * Reader.
 */
package net.lorrefen.foxnovel.app.gift.giftwall

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.binding.GiftListBinding
import com.elritix.data.BookRewardRanking
import java.time.Duration
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.app.SignedInTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The gift wall ranks the readers who sent the book gifts. */
@RunWith(RobolectricTestRunner::class)
class GiftWallActivityTest : SignedInTest() {
    @Test
    fun ranksTheGiftSenders() {
        server.user.costs.add(mapOf("id" to 1, "book_id" to 101, "name" to "The Fox of Ember Hill", "coin" to 100, "premium" to 0, "time" to 1L))
        val intent = Intent(ApplicationProvider.getApplicationContext(), GiftWallActivity::class.java).putExtra("book_id", "101")
        val activity = Robolectric.buildActivity(GiftWallActivity::class.java, intent).setup().get()
        // Generics are erased at runtime, so this cast only checks BaseBindingFragment; a wrong
        // binding type would fail later, at use.
        @Suppress("UNCHECKED_CAST")
        val fragment = activity.supportFragmentManager.fragments.single() as BaseBindingFragment<GiftListBinding>
        // binding!! needs the fragment's view to exist, which setup() provides by driving the
        // activity to resumed.
        val adapter = fragment.binding!!.listView.adapter as GiftWallAdapter
        // At most 50 rounds of 100 ms looper time plus 50 ms real sleep, about 7.5 s.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (adapter.data.isNotEmpty()) break
            Thread.sleep(50)
        }
        // Each adapter item is cast to BookRewardRanking to read its user name.
        assertEquals(listOf("Reader"), adapter.data.map { (it as BookRewardRanking).userName })
    }
}
