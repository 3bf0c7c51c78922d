package group.deny.ad.admob

import config.AdConfig
import net.lorrefen.foxnovel.ads.LoadingState

/**
 * What a screen that shows ads (AdBaseFragment) hears from its ad delegate fragment.
 */
interface AdEventListener {
    fun onAdConfigsLoaded(configs: MutableMap<String, AdConfig>)

    fun onAdStateChanged(page: String, loadingState: LoadingState)

    fun onPreloadStateChanged(loadingState: LoadingState)

    fun onLoadingStateChanged(loadingState: LoadingState)

    fun onAdShown(page: String)

    fun onAdRewarded(i: Int, page: String)

    fun onAdClosed(page: String)
}
