/*
 * Keeps a cache of Google Mobile Ads per ad unit id and loads rewarded, interstitial, native and
 * banner ads as configs arrive. init subscribes once to the config stream. Each emitted config is
 * recorded in pageAdIds and passed to requestAd, which checks show interval and count before
 * loadAd picks a type-specific loader from the placement name. Each loader adds a LOADING
 * placeholder to adsByPlacement and starts the SDK request, and the matching callback fills that
 * placeholder and posts LOADED or FAILED to a LiveData. consumeAdByPage2 hands out a loaded ad for
 * a page and starts a refill when the list empties.
 */
package group.deny.ad.admob

import android.os.SystemClock

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.subscribers.LambdaSubscriber

import kotlin.LazyThreadSafetyMode

import group.deny.ad.manager.AdmobManager

import net.lorrefen.foxnovel.FoxnovelApp

import config.AdConfig

import net.lorrefen.foxnovel.ads.LoadingState

/**
 * Reached through the lazily built singleton in the companion, so all callers share one cache and
 * one set of LiveData.
 */
class AdManager {

    val disposables = CompositeDisposable()
    /**
     * Held so that the config subscription can be removed from disposables before a new one is
     * added.
     */
    var configSubscription: LambdaSubscriber<*>? = null

    /**
     * Maps a page (placement) name to the ad unit id of its latest config, and a later config for
     * the same page overwrites it.
     */
    val pageAdIds = linkedMapOf<String, String>()
    /**
     * Keyed by ad unit id, not by placement, so placements that share an id also share one cached
     * list.
     */
    val adsByPlacement = linkedMapOf<String, MutableList<CachedAd>>()
    /**
     * Written on the upstream thread in init's map step, before the hop to the main thread, and
     * read by loadAd's fallback branch.
     */
    var configList: List<AdConfig> = emptyList()
    /**
     * Built on first access and starts as an empty map, so observers see an empty map until the
     * first config list arrives.
     */
    val adConfigs by lazy {
        createAdConfigs()
    }
    /**
     * Rewarded and interstitial states carry the placement name, but banner and native states
     * below carry only the state.
     */
    val interstitialState = MutableLiveData<Pair<String, LoadingState>>()
    val rewardedState = MutableLiveData<Pair<String, LoadingState>>()
    val bannerState = MutableLiveData<LoadingState>()
    val nativeState = MutableLiveData<LoadingState>()
    /**
     * Must be set by init before any load call, because the interstitial, rewarded and banner
     * loaders use it without a check.
     */
    lateinit var context: FoxnovelApp

    fun init(context: FoxnovelApp) {
        // Only the first call subscribes, and later calls with another app instance change
        // nothing.
        if (!this::context.isInitialized) {
            this.context = context
            configSubscription?.let {
                disposables.remove(it)
            }
            // The observeOn step is needed because LiveData.setValue has to run on the main
            // thread.
            val subscription =
                AdmobManager.repository.getAllConfigFlow()
                    .map {
                        configList = it
                        it
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { configs ->
                        adConfigs.setValue(configs.associateBy { it.page })
                        // Each emission re-requests every config, so a new config list can top up
                        // placements whose cached ads were used.
                        configs.forEach {
                            pageAdIds[it.page] = it.id
                            requestAd(it)
                        }
                    }
                    .subscribe()
            configSubscription = subscription as LambdaSubscriber<*>
            disposables.add(subscription)
        }
    }

    fun requestAd(config: AdConfig) {
        // The interval is in seconds. Example: interval 30 with the last show 10 s ago gives 10000
        // < 30000, so no load happens.
        if (config.interval <= 0 || System.currentTimeMillis() - config.lastShowTime >= config.interval * 1000L) {
            // A showNum of zero blocks loading, while negative and positive values both let it
            // through.
            if (config.showNum < 0 || config.showNum > 0) {
                val list = pageAdIds[config.page]?.let {
                    adsByPlacement[it] ?: mutableListOf()
                } ?: mutableListOf()
                // A loaded ad already cached for this page's id is enough, so no second request is
                // made.
                if (list.any { it.isLoaded }) {
                    return
                }
                loadAd(config.page, config.id)
            }
        }
    }

    /**
     * Placement names not listed below fall through to else. That branch loads a rewarded ad only
     * when configList holds a config for the placement with advertisType 2, using that config's id
     * instead of adId.
     */
    fun loadAd(placement: String, adId: String) {
        when (placement) {
            "open_listen",
            "banner_ad_close",
            "reader_sub",
            "reward_item_list",
            "lottery",
            "chapter_end",
            "h5_rewarded10",
            "check_in",
            "shelf_top",
            "h5_rewarded1",
            "h5_rewarded2",
            "h5_rewarded3",
            "h5_rewarded4",
            "h5_rewarded5",
            "h5_rewarded6",
            "h5_rewarded7",
            "h5_rewarded8",
            "h5_rewarded9",
            -> loadRewardedAd(placement, adId)

            "book_store",
            "detail",
            "reader_bottom_native",
            "reader_fullscreen_native",
            -> loadNativeAd(placement, adId)

            "bookshelf_banner",
            "mine_banner",
            "home_banner",
            "reader_bottom",
            -> loadBannerAd(placement, adId)

            "h5_interstitial10",
            "plug_screen",
            "h5_interstitial1",
            "h5_interstitial2",
            "h5_interstitial3",
            "h5_interstitial4",
            "h5_interstitial5",
            "h5_interstitial6",
            "h5_interstitial7",
            "h5_interstitial8",
            "h5_interstitial9",
            -> loadInterstitialAd(placement, adId)

            else ->
                // Other placements load the rewarded ad of their type 2 config, if any
                configList.firstOrNull { it.page == placement && it.advertisType == 2 }
                    ?.let {
                        loadRewardedAd(placement, it.id)
                    }
        }
    }

    private fun loadInterstitialAd(placement: String, adId: String) {
        val list = adsByPlacement.getOrPut(adId) { mutableListOf() }
        // Entries matched by loadInterstitialAdFilter are dropped before the emptiness check. A
        // request starts only when nothing is left in the list.
        list.removeAll(loadInterstitialAdFilter)
        if (list.size <= 0) {
            // The placeholder goes in before the request starts, so while it stays in the list,
            // later calls for the same id skip a second request.
            val ad = InterstitialAdItem(LoadingState.LOADING, SystemClock.elapsedRealtime())
            list.add(ad)
            InterstitialAd.load(
                context,
                adId,
                AdRequest.Builder().build(),
                InterstitialLoadCallback(placement, adId, ad)
            )
        }
    }

    private fun loadNativeAd(placement: String, adId: String) {
        val list = adsByPlacement.getOrPut(adId) { mutableListOf() }
        list.removeAll(loadNativeAdFilter)
        if (list.isEmpty()) {
            val ad = NativeAdItem(LoadingState.LOADING, SystemClock.elapsedRealtime())
            list.add(ad)
            // Native and banner states carry no placement, so observers cannot tell which native
            // slot changed.
            nativeState.setValue(LoadingState.LOADING)
            val videoOptions = VideoOptions.Builder().build()
            val adOptions =
                NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(2).build()
            // Skips the request while no context has been set
            if (!this::context.isInitialized) {
                return
            }
            AdLoader.Builder(context, adId)
                .forNativeAd(NativeAdLoadedListener(this, ad, placement, adId))
                .withAdListener(NativeAdFailedListener(this, ad, placement, adId))
                .withNativeAdOptions(adOptions).build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Follows the same placeholder-then-request pattern as the other loaders, but the AdView
     * itself is only kept by BannerAdListener once it loads.
     */
    private fun loadBannerAd(placement: String, adId: String) {
        val list = adsByPlacement.getOrPut(adId) { mutableListOf() }
        list.removeAll(loadBannerAdFilter)
        val size = list.size
        if (size < 1) {
            val ad = BannerAdItem(LoadingState.LOADING, SystemClock.elapsedRealtime())
            list.add(ad)
            bannerState.setValue(LoadingState.LOADING)
            AdView(context).apply {
                // Screen width in dp, truncated. Example: 1080 px at density 2.75 gives 392.7, so
                // 392.
                val i =
                    (this@AdManager.context.resources.displayMetrics.widthPixels / this@AdManager.context.resources.displayMetrics.density).toInt()
                setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@AdManager.context, i))
                adUnitId = adId
                resume()
                adListener = BannerAdListener(placement, adId, ad, this@AdManager, this)
                loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Returns the last loaded entry in the list. With consume set, it also removes that entry so
     * it is not handed out twice.
     */
    fun consumeAdByPage2(page: String, consume: Boolean): CachedAd? {
        val adId = pageAdIds[page]
        // With no id known for the page, every state LiveData reports FAILED, including banner and
        // native, whatever the page's ad type.
        if (adId.isNullOrEmpty()) {
            rewardedState.setValue(page to LoadingState.FAILED)
            interstitialState.setValue(page to LoadingState.FAILED)
            bannerState.setValue(LoadingState.FAILED)
            nativeState.setValue(LoadingState.FAILED)
            return null
        }
        // When the id has no list yet, this fresh list is not stored. It is empty, so a load for
        // the page starts below.
        val reward = adsByPlacement[adId] ?: mutableListOf()
        reward.removeAll(consumeAdByPageFilter)
        var ad: CachedAd? = null
        // The loop does not stop at the first match. Example: for [A loaded, B loading, C loaded]
        // the result is C.
        for (it in reward) {
            if (it.isLoaded) {
                ad = it
            }
        }
        if (consume && ad != null) {
            reward.remove(ad)
        }
        // Runs after the removal, so consuming the only cached ad starts a new load right away.
        if (reward.isEmpty()) {
            // 获取下一个缓存广告
            loadAd(page, adId)
        }
        return ad
    }

    /**
     * Public, unlike the other loaders, and also reached from loadAd's fallback branch with the
     * config's id.
     */
    fun loadRewardedAd(placement: String, adId: String) {
        val list = adsByPlacement.getOrPut(adId) { mutableListOf() }
        list.removeAll(loadRewardedAdFilter)
        if (list.size <= 0) {
            val ad = RewardedAdItem(LoadingState.LOADING, SystemClock.elapsedRealtime())
            list.add(ad)
            rewardedState.setValue(placement to LoadingState.LOADING)
            RewardedAd.load(
                context,
                adId,
                AdRequest.Builder().build(),
                RewardedLoadCallback(placement, adId, ad, this)
            )
        }
    }

    /**
     * The initial value is set in the constructor, so observers never receive null before the
     * first config list.
     */
    private fun createAdConfigs() = MutableLiveData<Map<String, AdConfig>>(emptyMap())

    /**
     * Keeps the loaded interstitial in its placeholder, or marks the placeholder failed, and tells
     * the placement's observers.
     */
    inner class InterstitialLoadCallback(val placement: String, val adId: String, val item: InterstitialAdItem) :
        InterstitialAdLoadCallback() {
        // Replaces the placeholder's state in place, so the entry keeps its position in
        // adsByPlacement and its creation time.
        override fun onAdLoaded(ad: InterstitialAd) {
            item.ad = ad
            item.state = LoadingState.LOADED
            interstitialState.setValue(placement to LoadingState.LOADED)
        }

        // The failed entry stays in the list until a filter removes it. Until then, a new load for
        // that id is not started.
        override fun onAdFailedToLoad(error: LoadAdError) {
            item.state = LoadingState.FAILED
            interstitialState.setValue(placement to LoadingState.FAILED)
        }
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses build only one AdManager.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }
    }
}

/**
 * A top-level class that takes the manager explicitly, while InterstitialLoadCallback reaches its
 * manager as an inner class.
 */
class RewardedLoadCallback(val placement: String, val adId: String, val item: RewardedAdItem, val manager: AdManager) :
    RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        item.ad = ad
        item.state = LoadingState.LOADED
        manager.rewardedState.setValue(placement to LoadingState.LOADED)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        item.state = LoadingState.FAILED
        manager.rewardedState.setValue(placement to LoadingState.FAILED)
    }
}

/**
 * Success and failure for native ads come through two objects, because AdLoader takes the loaded
 * listener and the AdListener separately.
 */
class NativeAdLoadedListener(val manager: AdManager, val item: NativeAdItem, val placement: String, val adId: String) :
    NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        item.ad = nativeAd
        item.state = LoadingState.LOADED
        manager.nativeState.setValue(LoadingState.LOADED)
    }
}

class NativeAdFailedListener(val manager: AdManager, val item: NativeAdItem, val placement: String, val adId: String) :
    AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        item.state = LoadingState.FAILED
        manager.nativeState.setValue(LoadingState.FAILED)
    }
}

/**
 * The AdView that made the request is passed in, so it can be stored as the cached ad once loading
 * succeeds.
 */
class BannerAdListener(
    val placement: String,
    val adId: String,
    val item: BannerAdItem,
    val manager: AdManager,
    val adView: AdView
) : AdListener() {
    /**
     * The view is stored only on success. On failure the item keeps no view.
     */
    override fun onAdLoaded() {
        item.ad = adView
        item.state = LoadingState.LOADED
        manager.bannerState.setValue(LoadingState.LOADED)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        item.state = LoadingState.FAILED
        manager.bannerState.setValue(LoadingState.FAILED)
    }
}
