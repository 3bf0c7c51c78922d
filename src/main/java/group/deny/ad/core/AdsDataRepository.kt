/*
 * Implements AdsRepository on top of AdsStore. Config is fetched from the remote API, written to
 * the local database and stamped in the key-value cache, while the stream methods read back from
 * the database for the current user. Cache keys carry the user id or the page, so values stored
 * for one user sit under different keys from another's. AdsStore's lateinit fields must be set
 * before any method here runs.
 */
package group.deny.ad.core

import android.os.SystemClock
import adcache.AdsCache
import cache.DataSource
import com.google.android.gms.measurement.internal.AdsCacheHolder
import group.deny.ad.core.database.LocalProvider
import group.deny.english.injection.RepositoryProvider
import com.elritix.common.transform.handleResponse
import group.deny.ad.core.AdsStore as RequestBuilder
import com.squareup.moshi.Moshi
import timber.log.Timber

class AdsDataRepository(val store: RequestBuilder) : AdsRepository {

    /**
     * A logged-in user (id above 0) gets the user endpoint, others the general one; before saving,
     * each H5 ad config takes the userId of the H5 group that holds it.
     */
    override fun fetchAdsConfig() =
        (if (store.userId() > 0) store.remote.api.getUserAdsConfig(0) else store.remote.api.getAdsConfig())
            .map {
                it.h5Config.forEach { h5 ->
                    h5.h5AdConfigList.forEach { h5AdConfig ->
                        h5AdConfig.userId = h5.userId
                    }
                }
                it
            }
            .doOnSuccess {
                // The two saves run independently; a failure reported to either onError is only
                // logged and does not stop the other save.
                store.local.saveAdsConfig(
                    it.adsConfig,
                    onSuccess = {
                        store.preferences.putLong(
                            "ads_config_update_time:${store.userId()}",
                            SystemClock.elapsedRealtime()
                        )
                    },
                    onError = {
                        Timber.e(it)

                    }
                )

                // The md5 key is written only after the H5 save reports success.
                store.local.saveH5Config(
                    it.h5Config,
                    onSuccess = {
                        store.preferences.put(
                            "h5_config_md5:${store.userId()}",
                            it
                        )
                    },
                    onError = {
                        Timber.e(it)

                    }
                )
            }
            .doOnError { Timber.e(it) }

    /**
     * Returns the elapsedRealtime stamp written after a successful config save; that clock
     * restarts at boot, so the value only compares with times from the same boot.
     */
    override fun getConfigUpdateTime() =
        store.preferences.getLong("ads_config_update_time:${store.userId()}")

    /**
     * The user id is handed over as a function, so it can be read when the query runs rather than
     * when the stream is built.
     */
    override fun getAllConfigFlow() =
        store.local.getAllConfigFlow { store.userId() }
            .map {
                it.map { it.toAdsConfigModel() }
            }

    /**
     * Yields an empty string when nothing was stored, including when the cache returns null.
     */
    override fun getH5ConfigMd5(): String {
        return store.preferences.getString("h5_config_md5:${store.userId()}", "") ?: ""
    }

    override fun getH5PageConfigFlow() =
        store.local.getH5PageConfigFlow(store.userId())
            .map {
                it.map { it.clickPro }
            }

    /**
     * Each zip config is cached under a key made from its page, so a later entry with the same
     * page replaces the earlier one.
     */
    override fun getH5ResourceConfig() =
        store.remote.api.getH5Configs()
            .map { it.zipConfig }
            .doOnSuccess {
                it.forEach {
                    store.preferences.put(
                        "h5_config_resource_page:${it.zipPage}",
                        it
                    )
                }
            }

    override fun getRewardByAd(unionId: Int, unionName: Int) =
        store.remote.api.getRewardByAd(unionId, unionName)
            .doOnSuccess {
                // The user is refreshed only when the raw response reports success, before
                // handleResponse turns it into the balance.
                if (it.isSuccessful) {
                    store.user.refresh()
                }
            }
            .handleResponse()
            .map {
                it.userBalance
            }
}

/** The ad store RepositoryProvider builds: the ads API (remote), its key-value cache and the ad database (local). */
class AdsStore(@JvmField val kind: Int) {
    @JvmField
    var status: Int = 0

    lateinit var remote: DataSource

    lateinit var cache: AdsCacheHolder

    lateinit var local: LocalProvider

    var callback: () -> Unit = {}

    val preferences: AdsCache
        get() = cache.value as AdsCache

    /** The current user's id, 0 when logged out; the stored configs are kept per user. */
    fun userId(): Int = RepositoryProvider.store.userId

    /** The user side, which reloads the user after an ad reward changed the balance. */
    val user: com.elritix.data.UserDataRepository get() = RepositoryProvider.provideUserRepository()
}

/** The ad cache written in the (key, value) order this repository uses; a value other than a String is stored as its JSON. */
private fun AdsCache.putLong(key: String, value: Long) = putLong(value, key)

private fun AdsCache.put(key: String, value: Any) =
    putString(key, value as? String ?: Moshi.Builder().build().adapter(value.javaClass).toJson(value))
