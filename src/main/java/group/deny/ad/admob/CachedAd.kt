/*
 * Wraps one loaded ad of each supported format with its load state and the time it was loaded, and
 * derives from these whether the ad may still be shown. Both checks measure age on the
 * SystemClock.elapsedRealtime clock, so loadTime must come from that same clock. The top-level
 * predicates select expired entries.
 */
package group.deny.ad.admob

import android.os.SystemClock
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import net.lorrefen.foxnovel.ads.LoadingState
import java.util.concurrent.TimeUnit

// A cached ad stays usable for 50 minutes after it was loaded
abstract class CachedAd(var state: LoadingState, val loadTime: Long) {

    /**
     * True once the age passes 50 minutes (3,000,000 ms) or the load failed: an ad loaded at 1,000
     * ms is expired from 3,001,001 ms on.
     */
    val isExpired: Boolean
        get() {
            val timeSince = SystemClock.elapsedRealtime() - loadTime
            return timeSince > TimeUnit.MINUTES.toMillis(50) || state == LoadingState.FAILED
        }

    /**
     * Needs state LOADED and an age of at most 50 minutes; a state that is neither LOADED nor
     * FAILED makes both this and isExpired false.
     */
    val isLoaded: Boolean
        get() {
            val timeSince = SystemClock.elapsedRealtime() - loadTime
            return timeSince <= TimeUnit.MINUTES.toMillis(50) && state == LoadingState.LOADED
        }
}

class InterstitialAdItem(state: LoadingState, loadTime: Long) : CachedAd(state, loadTime) {
    var ad: InterstitialAd? = null
}

class RewardedAdItem(state: LoadingState, loadTime: Long) : CachedAd(state, loadTime) {
    var ad: RewardedAd? = null
}

class NativeAdItem(state: LoadingState, loadTime: Long) : CachedAd(state, loadTime) {
    var ad: NativeAd? = null
}

class BannerAdItem(state: LoadingState, loadTime: Long) : CachedAd(state, loadTime) {
    var ad: AdView? = null
}

// Expired or failed entries are dropped before each request and lookup.
val loadInterstitialAdFilter: (CachedAd) -> Boolean = { it.isExpired }
val loadRewardedAdFilter: (CachedAd) -> Boolean = { it.isExpired }
val loadNativeAdFilter: (CachedAd) -> Boolean = { it.isExpired }
val loadBannerAdFilter: (CachedAd) -> Boolean = { it.isExpired }
val consumeAdByPageFilter: (CachedAd) -> Boolean = { it.isExpired }
