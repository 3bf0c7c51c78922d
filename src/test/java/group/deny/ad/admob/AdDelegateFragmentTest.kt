package group.deny.ad.admob

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import config.AdConfig
import group.deny.ad.manager.AdmobManager
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.ads.LoadingState
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import net.lorrefen.foxnovel.AppBackend

/** A signed-in user's ad config is fetched and kept; the screen's rewarded ad then never fills. */
@RunWith(RobolectricTestRunner::class)
class AdDelegateFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun port() = AppBackend.choosePort()
    }

    private val server = AppBackend.start()

    @After
    fun stop() = server.close()

    @Test
    fun userConfigIsKeptAndTheLotteryAdFailsWithNoFill() {
        val kept = AdmobManager.repository.getAllConfigFlow().filter { it.isNotEmpty() }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("lottery-7", "mission-7", "reader-7", "splash-7"), kept.map { it.id }.sorted())

        val states = mutableListOf<Pair<String, LoadingState>>()
        val fragment = AdDelegateFragment.newInstance(arrayListOf("lottery"))
        fragment.setListener(object : AdEventListener {
            override fun onAdConfigsLoaded(configs: MutableMap<String, AdConfig>) {}
            override fun onAdStateChanged(page: String, loadingState: LoadingState) { states += page to loadingState }
            override fun onPreloadStateChanged(loadingState: LoadingState) {}
            override fun onLoadingStateChanged(loadingState: LoadingState) {}
            override fun onAdShown(page: String) {}
            override fun onAdRewarded(i: Int, page: String) {}
            override fun onAdClosed(page: String) {}
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(fragment, "ads").commitNow()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.lastOrNull()?.second == LoadingState.FAILED) break
            Thread.sleep(100)
        }
        assertEquals("lottery" to LoadingState.FAILED, states.last())
    }
}
