package com.elritix.data

import io.reactivex.internal.operators.single.SingleMap
import com.elritix.common.transform.applyCommonTransform
import domain.Repository
import util.toDomain

class SystemRepository(val coreStore: CoreStore) : Repository {
    /**
     * Null idfa and oaid are sent as empty strings, and the second argument is always empty.
     */
    fun bindAppId(
        idfa: String?,
        distinctId: String,
        oaid: String?
    ) = SingleMap(
        coreStore.network.api.bindAppId(idfa.orEmpty(), "", distinctId, oaid.orEmpty()).applyCommonTransform(),
        RepositoryFunctionAdapter(16, `SystemDataRepository$bindAppId$1`.INSTANCE)
    )

    fun checkUpdate() = SingleMap(
        coreStore.network.api.checkUpdateNew()
            .applyCommonTransform(),
        RepositoryFunctionAdapter(17, `SystemDataRepository$checkUpdateNew$1`.INSTANCE)
    )

    /** The newest version as domain.AppVersion (its code and update type), for the main screen's check. */
    fun checkAppVersion() = coreStore.network.api.checkUpdate().applyCommonTransform().map(SystemDataRepositoryCheckUpdate1())

    fun resetVipRewardsTime() {
        val (cache, balance) = coreStore.run { cache to balance }
        // Clears only the time kept under the current balance value.
        cache.putLong(0L, "last_got_vip_rewards_time:$balance")
    }

    fun saveChannel(channel: String) {
        val cache = coreStore.cache
        // A blank channel leaves both entries unchanged.
        if (channel.isNotBlank()) {
            cache.putBoolean("is_first_update_channel", false)
            cache.putString("sensors_channel", channel)
        }
    }

    /** The core store under the name the ads-config step reads. */
    val store: CoreStore get() = coreStore

    /** Keeps the analytics distinct id where CoreStore.getDistinctId() reads it. */
    fun setDistinctId(id: String) {
        coreStore.cache.putString("distinct_id", id)
    }

    fun isFirstOpen(): Boolean = coreStore.isFirstOpen()

    /** The "privacy_switch" preference; the agreement screen's continue writes it false. */
    fun getPrivacySwitch(): Boolean = coreStore.cache.getBoolean("privacy_switch", false)

    /** The core store, under the names the main screen's callers read it by. */
    val local: CoreStore get() = coreStore

    /** The local side (settings) of this repository's store. */
    val localSource: CoreStore get() = coreStore

    /** The app's remote config (PointWallWorker keeps it on the application). */
    fun fetchAppConfig(): io.reactivex.Single<app.feedback.data.AppConfig> =
        coreStore.network.api.fetchAppConfig().applyCommonTransform().map { it.toDomain() }

    /**
     * The sync FoxnovelApp starts once the last one is 30 s old: reloads the app config onto the
     * application (as PointWallWorker does) and keeps the time under "last_sync_time" (seconds).
     */
    fun singleList(): io.reactivex.disposables.Disposable = fetchAppConfig()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe({
            coreStore.cache.putLong(coreStore.currentTime(), "last_sync_time")
            coreStore.application.pushHelper = it
        }, {})
}
