/*
 * Creates rewarded ad items stamped with the current elapsed realtime, then moves Robolectric's
 * clock forward to find when a loaded ad stops counting as loaded. loadRewardedAdFilter is the
 * predicate used to drop items from a pool. It is false for a loaded ad that is still within its
 * time and true once the ad has expired or failed.
 */
package group.deny.ad

import android.os.SystemClock
import group.deny.ad.admob.RewardedAdItem
import group.deny.ad.admob.loadRewardedAdFilter
import net.lorrefen.foxnovel.ads.LoadingState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A loaded ad may be shown for 50 minutes; after that, or once failed, the pool drops it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CachedAdTest {
    @Test
    fun loadedAdExpiresAfterFiftyMinutesAndFailedAdAtOnce() {
        val ad = RewardedAdItem(LoadingState.LOADED, SystemClock.elapsedRealtime())
        val failed = RewardedAdItem(LoadingState.FAILED, SystemClock.elapsedRealtime())
        assertTrue(failed.isExpired)

        // At exactly 50 minutes the ad still counts as loaded, so the limit includes its end
        // point.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(50))
        assertTrue(ad.isLoaded)
        assertFalse(loadRewardedAdFilter(ad))

        // One millisecond past 50 minutes, the ad is no longer loaded.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        assertFalse(ad.isLoaded)
        val pool = mutableListOf(ad, failed)
        // removeAll with the filter drops both the timed-out ad and the failed one.
        pool.removeAll(loadRewardedAdFilter)
        assertTrue(pool.isEmpty())
    }
}
