package group.deny.ad.admob

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import group.deny.ad.manager.AdmobManager
import group.deny.english.injection.RepositoryProvider
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.ads.LoadingState
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.rewards.RewardsActivity
import net.lorrefen.foxnovel.app.rewards.mission.epoxy.MissionAdItem
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A signed-in user's ad config is fetched from the backend and kept in the ad database; the missions page's rewarded ad ends in no fill. */
@RunWith(RobolectricTestRunner::class)
class AdDelegateFragmentTest : SignedInTest() {
    @Test
    fun userConfigIsFetchedAndKept() {
        val kept = AdmobManager.repository.getAllConfigFlow().filter { it.isNotEmpty() }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("lottery-7", "mission-7", "reader-7", "splash-7"), kept.map { it.id }.sorted())
    }

    /** Signed out, the general config (user 0) is fetched and kept, as the ad placements read it. */
    @Test
    fun signedOutConfigIsFetchedAndKept() {
        RepositoryProvider.store.user = null
        val kept = AdmobManager.repository.getAllConfigFlow().filter { it.any { c -> c.id.endsWith("-0") } }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("lottery-0", "mission-0", "reader-0", "splash-0"), kept.map { it.id }.sorted())
    }

    private fun View.adRow(): MissionAdItem? = this as? MissionAdItem
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).adRow() } }

    /**
     * The row's tap (AdClickListener) asks AdManager for a new rewarded ad, the ad stand-in answers no fill, and the
     * delegate hands that state to the page, whose row offers a reload. AdManager is one per process and keeps the
     * first app it was started with (its init runs once), so the test starts the request itself rather than waiting
     * for the start's preload, which ran in whichever test came first.
     */
    @Test
    fun missionsRewardedAdRequestEndsInNoFill() {
        val activity = Robolectric.buildActivity(RewardsActivity::class.java).setup().get()
        val root = activity.window.decorView
        val list = root.findViewById<View>(R.id.recycler_view)
        repeat(3) { runCatching { waitUntil("the ad row") { list.measure(0, 0); list.layout(0, 0, 1080, 20000); root.adRow() != null } } }
        val row = root.adRow()!!
        val states = mutableListOf<Pair<String, LoadingState>>()
        val record = Observer<Pair<String, LoadingState>> { states += it }
        AdManager.instance.rewardedState.observeForever(record)
        try {
            row.adClickedListener!!.onAdClicked(row.ad)
            waitUntil("the reload offer") { list.layout(0, 0, 1080, 20000); root.adRow()?.findViewById<View>(R.id.mission_ad_reload)?.visibility == View.VISIBLE }
        } finally {
            AdManager.instance.rewardedState.removeObserver(record)
        }
        val afterLoad = states.dropWhile { it != ("lottery" to LoadingState.LOADING) }
        assertTrue("$states", afterLoad.contains("lottery" to LoadingState.FAILED))
        assertEquals(LoadingState.FAILED, AdManager.instance.adsByPlacement[row.ad.id]!!.single().state)
    }
}
