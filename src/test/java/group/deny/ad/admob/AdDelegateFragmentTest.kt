package group.deny.ad.admob

import androidx.fragment.app.FragmentActivity
import config.AdConfig
import group.deny.ad.manager.AdmobManager
import net.lorrefen.foxnovel.ads.LoadingState
import net.lorrefen.foxnovel.app.waitUntil
import org.robolectric.Robolectric
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.app.SignedInTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in user's ad config is fetched from the backend and kept in the ad database. */
@RunWith(RobolectricTestRunner::class)
class AdDelegateFragmentTest : SignedInTest() {
    @Test
    fun userConfigIsFetchedAndKept() {
        val kept = AdmobManager.repository.getAllConfigFlow().filter { it.isNotEmpty() }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("lottery-7", "mission-7", "reader-7", "splash-7"), kept.map { it.id }.sorted())
    }

    @Test
    fun theRewardedPagesAdFailsWithNoFill() {
        val states = mutableListOf<Pair<String, LoadingState>>()
        val fragment = AdDelegateFragment.newInstance(arrayListOf("lottery", "mission"))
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
        waitUntil("the no-fill state") { states.lastOrNull()?.second == LoadingState.FAILED }
    }
}
