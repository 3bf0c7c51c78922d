/*
 * Holds per-page ad configs from the ad repository and preloads rewarded ads from them. When the
 * lifecycle callback sees a new config version, it resubscribes to the config stream. Each
 * emission is handled on the main thread: it rebuilds the page maps and may call loadRewardedAd.
 * Loads are skipped until context is assigned.
 */
package net.lorrefen.foxnovel.ads

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.subscribers.LambdaSubscriber
import kotlin.LazyThreadSafetyMode
import kotlin.collections.removeAll
import kotlin.collections.getOrPut
import config.AdConfig

class AdManager private constructor() : DefaultLifecycleObserver {

    companion object {
        /**
         * Created once on first access, with construction guarded by a lock.
         */
        val instance: AdManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdManager()
        }
    }

    private val repository = RepositoryProvider.provideAdRepository()

    lateinit var context: Context

    private val disposables = CompositeDisposable()

    /**
     * Starts at 0, so the first lifecycle callback resubscribes unless the current version is also
     * 0.
     */
    private var configVersion = 0
    private var adConfigSubscription: LambdaSubscriber<*>? = null

    private val adTypesByPage = mutableMapOf<String, String>()
    private val rewardedAdsByPage = mutableMapOf<String, MutableList<AdHolder>>()
    private val adConfigs by lazy { mutableMapOf<String, AdConfig>() }

    val adConfigsUpdated = MutableLiveData<Boolean>()
    val loadingStates = MutableLiveData<LoadingState>()

    /**
     * Only the "lottery" page type with context set does anything.
     */
    fun loadRewardedAd(pageType: String, pageName: String) {
        when {
            pageType == "lottery" && ::context.isInitialized -> {
                val rewardedAds = rewardedAdsByPage.getOrPut(pageName) { mutableListOf() }
                // Expired holders are dropped first, and a load starts only when none remain. The
                // new holder is added before loading, so a repeat call during the load skips.
                rewardedAds.removeAll { it.isExpired() }
                if (rewardedAds.size <= 0) {
                    val rewardedAd = AdHolder.Rewarded(pageName)
                    rewardedAds.add(rewardedAd)
                    loadingStates.i(LoadingState.LOADING)
                    i5.c_2.load(
                        context,
                        pageName,
                        t4.e_2(t4.e_2.a_2()),
                        RewardedAdLoadHandler(pageName, rewardedAd, this)
                    )
                }
            }
        }
    }

    override fun b(owner: LifecycleOwner) {
        val configVersion = RepositoryProvider.currentConfigVersion()
        if (this.configVersion != configVersion) {
            this.configVersion = configVersion
            observeAdConfigsChange()
        }
    }

    private fun observeAdConfigsChange() {
        adConfigSubscription?.let { disposables.a(it) }
        adConfigSubscription = repository.getAdConfigs()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Clearing before the emptiness check lets an empty list wipe the old config, and
                // observers are still notified.
                adTypesByPage.clear()
                adConfigs.clear()
                adConfigsUpdated.i(true)
                if (it.isNotEmpty()) {
                    // Keyed by page, so the later of two configs sharing a page wins.
                    adTypesByPage.putAll(it.map { adConfig -> adConfig.page to adConfig.adUnitId })
                    adConfigs.putAll(it.map { adConfig -> adConfig.page to adConfig })
                    // Preload for configs whose show interval has elapsed and whose show count is non-zero
                    it.forEach { adConfig ->
                        val isTimedOut = adConfig.interval <= 0 ||
                            System.currentTimeMillis() - adConfig.lastShowTime >=
                            adConfig.interval * 1000L
                        val isReloadOnNotEqual = adConfig.showNum != 0
                        if (isTimedOut && isReloadOnNotEqual) {
                            // The page is passed as the page type, so only configs whose page is
                            // "lottery" load.
                            loadRewardedAd(adConfig.page, adConfig.adUnitId)
                        }
                    }
                }
            }
            .subscribe()
            .also { disposables.b(it) } as LambdaSubscriber<*>
    }
}
