package net.lorrefen.foxnovel.app.gift.giftwall

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.binding.GiftListBinding
import com.elritix.data.BookRewardRanking
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import net.lorrefen.foxnovel.BaseBindingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** The gift wall ranks the readers who sent the book gifts. */
@RunWith(RobolectricTestRunner::class)
class GiftWallActivityTest {
    companion object {
        @JvmStatic @BeforeClass
        fun port() { System.getProperty("foxnovel.server") ?: System.setProperty("foxnovel.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/") }
    }
    // On the port of the client the app built at its first start (RepositoryProvider keeps it).
    private val server = BackendServer(URI.create(com.elritix.common.network.ApiClient::class.java.getDeclaredField("url")
        .apply { isAccessible = true }.get(group.deny.english.injection.RepositoryProvider.store.network.client) as String).port)

    @After
    fun stop() = server.close()

    @Test
    fun ranksTheGiftSenders() {
        server.user.costs.add(mapOf("id" to 1, "book_id" to 101, "name" to "The Fox of Ember Hill", "coin" to 100, "premium" to 0, "time" to 1L))
        val intent = Intent(ApplicationProvider.getApplicationContext(), GiftWallActivity::class.java).putExtra("book_id", "101")
        val activity = Robolectric.buildActivity(GiftWallActivity::class.java, intent).setup().get()
        @Suppress("UNCHECKED_CAST")
        val fragment = activity.supportFragmentManager.fragments.single() as BaseBindingFragment<GiftListBinding>
        val adapter = fragment.binding!!.listView.adapter as GiftWallAdapter
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (adapter.data.isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Reader"), adapter.data.map { (it as BookRewardRanking).userName })
    }
}
