package net.lorrefen.foxnovel.ads

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.gms.internal.ads.zzbvg
import group.deny.app.data.worker.WorkerHelper
import group.deny.english.injection.Injector
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

/**
 * AdDelegateFragment is a headless fragment for monetized RewardedAds.
 *
 * This fragment has two responsibilities,
 * - listens to [AdManager] states and forwards them to the registered [RewardAdsListener]s,
 * - forwards the reward results of [AdsDelegateViewModel] to the same listeners.
 */
class AdDelegateFragment : Fragment() {

  private val disposables by lazy {
    CompositeDisposable()
  }

  private val adManagerLazy by lazy {
    AdManager.instance.value
  }

  val adManager: AdManager
    get() = adManagerLazy

  /**
   * The factory reads pages lazily, so arguments must be set before first access.
   */
  private val viewModel: AdsDelegateViewModel by viewModels {
    AdsDelegateViewModel.Factory(pages)
  }

  private val adRepo by lazy {
    Injector.provideAdRepository()
  }

  /**
   * Without arguments or the key this is empty, so no page gets a NONE state.
   */
  private val pages by lazy {
    arguments?.getStringArrayList(PAGES_KEY) ?: ArrayList()
  }

  private val pageAdReadyState by lazy { mutableMapOf<String, LoadingState>() }

  val listeners = ArrayList<RewardAdsListener>()

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // no ad is ready for any page yet
    pages.forEach { pageAdReadyState[it] = LoadingState.NONE }

    // initialize adManager
    adManager.init(requireContext().applicationContext)
    lifecycle.a(adManager)

    // notify listeners of updated ad configs
    val onAdConfigsUpdated: (Boolean) -> Unit = {
      val adConfigs = adManager.adConfigs.value
      if (adRepo.isSynced() != true) {
        // isSynced() may return null; only an explicit true skips the refresh, so null counts as
        // not synced.
        bookVariants()
      }
      listeners.forEach {
        it.onAdConfigsChanged(adConfigs)
      }
    }
    adManager.adConfigsUpdated.observe(this, Observer(onAdConfigsUpdated))
    // notify listeners of the loading state
    val onLoadingStatesUpdated: (LoadingState) -> Unit = { loadingState ->
      listeners.forEach {
        it.onLoadingStateChanged(loadingState)
      }
    }
    adManager.loadingStates.observe(this, Observer(onLoadingStatesUpdated))
    // notify reward callback
    val reward = viewModel.rewardEvents
      .hide()
      .observeOn(gd.b_2.b())
      .doOnNext { (oldCoins, newCoins, showBoxConfig, adTypes) ->
        listeners.forEach {
          // if oldCoins equals 0, use new coins instead
          it.onRewarded(adTypes, if (oldCoins != 0) oldCoins else newCoins)
        }
        // Only rewards flagged with showBoxConfig trigger a refresh.
        if (showBoxConfig) {
          bookVariants()
        }
      }
      .subscribe()
    disposables.d(reward)
  }

  override fun onDetach() {
    super.onDetach()
    // Listeners are dropped on detach and must be added again after reattaching.
    listeners.clear()
    disposables.e()
    lifecycle.c(adManager)
  }

  private fun bookVariants() {
    WorkerHelper.enqueueRefresh()
  }

  companion object {

    const val PAGES_KEY = "pages"

    fun showLotteryAd(fragment: AdDelegateFragment) {
      val adManager = fragment.adManager
      // takes a loaded, unexpired ad of the page out of the pool
      val rewardedAd = adManager.consumeAdByPage2("lottery")

      // Nothing is shown when the pool has no ad for "lottery" or the ad is not rewarded.
      rewardedAd?.run {
        if (this is CachedAd.Rewarded) {
          ad?.let {
            val srv = i5.e_2(
              i5.e_2.a_2().apply {
                a = Injector.userId().toString()
                b = "lottery"
              }
            )
            it.setServerSideVerificationOptions(srv)
            it.setFullScreenContentCallback(AdFullScreenCallback(fragment))
            // A null callback here makes onRewardAdClosed request the reward through the view
            // model.
            it.show(fragment.requireActivity()) { rewardItem ->
              onRewardAdClosed(fragment, "lottery", null, rewardItem)
            }
          }
        }
      }
    }

    const val DEFAULT_INDEX = 0

    fun onRewardAdClosed(
            fragment: AdDelegateFragment,
            page: String,
            callback: (() -> Unit)?,
            rewardItem: zzbvg,
    ) {
      val viewModel = fragment.viewModel
      /** 1. decrement ad config show num */
      viewModel.decrementAdConfigShowNum(page)

      /** 2. request the reward for the ad unless a callback is given */
      if (callback == null) {
        // Missing config for the page falls back to DEFAULT_INDEX (0) for both values, so
        // getRewardByAd still runs with zeros.
        val adConfigFromAdType = fragment
                .adManager
                .adConfigs
                .value
                .get(page)
                ?.reward ?: DEFAULT_INDEX
        val adConfigFromRewardAmount = fragment
                .adManager
                .adConfigs
                .value
                .get(page)
                ?.num ?: DEFAULT_INDEX
        viewModel.getRewardByAd(adConfigFromAdType, adConfigFromRewardAmount)
      } else {
        callback()
      }
    }
  }
}
