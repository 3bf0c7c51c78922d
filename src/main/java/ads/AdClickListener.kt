package ads

import androidx.fragment.app.Fragment
import config.AdConfig
import group.deny.ad.admob.AdManager
import group.deny.ad.admob.RewardedAdItem
import net.lorrefen.foxnovel.AdBaseFragment
import net.lorrefen.foxnovel.app.rewards.mission.OnAdClickedListener

/**
 * A tap on a page's rewarded-ad row (kind 25: the mission page): shows the loaded ad and tells the
 * page of the reward, or asks for the ad again when none is loaded.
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
        rewarded.show(fragment.requireActivity()) {
            (fragment as? AdBaseFragment<*>)?.onAdRewarded(ad.reward, ad.page)
        }
    }
}
