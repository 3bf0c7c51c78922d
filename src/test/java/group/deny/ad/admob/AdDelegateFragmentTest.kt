package group.deny.ad.admob

import group.deny.ad.manager.AdmobManager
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
}
