package ads

import androidx.fragment.app.Fragment
import com.google.android.gms.ads.FullScreenContentCallback
import config.AdConfig
import group.deny.ad.admob.AdManager
import group.deny.ad.admob.RewardedAdItem
import net.lorrefen.foxnovel.AdBaseFragment
import net.lorrefen.foxnovel.app.rewards.mission.OnAdClickedListener

/**
 * A tap on a page's rewarded-ad row (kind 25: the mission page): shows the loaded ad and tells the
 * page of the reward and of the close, or asks for the ad again when none is loaded.
 */
class AdClickListener(val fragment: Fragment, val kind: Int) : OnAdClickedListener {
    override fun onAdClicked(ad: AdConfig) {
        val cached = AdManager.instance.consumeAdByPage2(ad.page, true) as? RewardedAdItem
        val rewarded = cached?.ad
        if (rewarded == null) {
            AdManager.instance.requestAd(ad)
            return
        }
        ad.lastShowTime = System.currentTimeMillis()
        val page = fragment as? AdBaseFragment<*>
        // The page hears of the reward, then of the close (the mission page shows its reward dialog then).
        rewarded.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                page?.onAdClosed(ad.page)
            }
        })
        rewarded.show(fragment.requireActivity()) {
            page?.onAdRewarded(ad.reward, ad.page)
        }
    }
}
