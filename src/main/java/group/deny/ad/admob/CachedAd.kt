package group.deny.ad.admob

import android.os.SystemClock
import net.lorrefen.foxnovel.ads.LoadingState
import java.util.concurrent.TimeUnit

// A cached ad stays usable for 50 minutes after it was loaded
abstract class CachedAd(var state: LoadingState, val loadTime: Long) {

    /**
     * Example: loaded at 1000 ms and now 3000001 ms gives 2999001, which is within 3000000, so not
     * expired. A FAILED state counts as expired at any age.
     */
    val isExpired: Boolean
        get() {
            // loadTime must come from elapsedRealtime too, so wall-clock changes don't move
            // expiry.
            val timeSince = SystemClock.elapsedRealtime() - loadTime
            return timeSince > TimeUnit.MINUTES.toMillis(50) || state == LoadingState.FAILED
        }

    /**
     * An age of exactly 50 minutes still counts as loaded.
     */
    val isLoaded: Boolean
        get() {
            val timeSince = SystemClock.elapsedRealtime() - loadTime
            return timeSince <= TimeUnit.MINUTES.toMillis(50) && state == LoadingState.LOADED
        }
}
