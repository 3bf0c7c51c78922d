/*
 * Reads and writes a user's preference settings and selected preference items, both through a
 * remote API and in a local cache that holds Moshi JSON. Each remote call builds an RxJava Single
 * in the same order: the request, an optional doOnSuccess step that writes returned or sent values
 * into the cache, then a map to the result type. Every one of these Singles passes through
 * DataUtils.applyCommonTransform. Settings are kept per user under "preference_settings_" plus the
 * user id, and cachePreferenceSetting loads them with loadSettings, overlays non-null arguments
 * and saves the JSON again.
 */
package com.elritix.data.preference

import androidx.work.ErrorMessages
import androidx.work.impl.model.c_2
import com.squareup.moshi.JsonAdapter
import com.elritix.data.DataUtils
import com.elritix.data.drawer.cache.DrawerCacheRepository
import com.elritix.data.preference.cache.PreferenceCache
import com.elritix.data.preference.network.model.PreferenceSettingsModel
import com.elritix.data.preference.network.model.PreferenceSettingsModelJsonAdapter
import com.elritix.data.preference.network.model.PrefersItemModel
import com.elritix.data.preference.network.model.PrefersModel
import com.elritix.data.network.request.ReadPrefersModel
import store.BaseStore
import id.PreferenceRepository
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import jd.PreferenceSelection
import jd.PreferenceSettings
import io.reactivex.Single
import net.lorrefen.foxnovel.app.profile.ProfileThemeCallback
import qb.Util
import com.squareup.moshi.Types as TypeHelper
import sc.ApiService
import io.reactivex.internal.operators.single.SingleFlatMap
import com.elritix.data.BookDataRepositorySaveCloudHistory2 as SaveUserPrefersLambda
import com.elritix.data.BookDataRepositorySaveCloudHistory2 as SavePreferenceSettingResultLambda
import com.elritix.data.preference.ReadingPreferencesMapper as SaveUserReadingPrefersLambda

class PreferenceDataRepository(val store: c_2) : PreferenceRepository {

    /**
     * Malformed JSON is not caught here, so an exception thrown by the Moshi adapter reaches the
     * caller.
     */
    fun loadSettings(userId: String): PreferenceSettings? {
        val cache = store.c as DrawerCache
        // A missing key and a stored null both become the empty string, which selects the default
        // model below.
        var json = BaseStore.getInstance().getString("preference_settings_" + userId, "") ?: ""
        val adapterSettings: JsonAdapter<PreferenceSettingsModel> =
                PreferenceSettingsModelJsonAdapter((cache.preferenceCache as PreferenceCache).moshi())
        // For a user with nothing saved, json is "", so a default PreferenceSettingsModel() is
        // converted by ErrorMessages.toPreferenceSettings.
        val settingsModel: PreferenceSettingsModel? = (if (json.isEmpty()) {
            PreferenceSettingsModel()
        } else if (adapterSettings.fromJson(json) == null) {
            PreferenceSettingsModel()
        } else {
            adapterSettings.fromJson(json)
        })
        return if (settingsModel != null) ErrorMessages.toPreferenceSettings(settingsModel) else null
    }

    /**
     * Fetches the server settings, reconciles systemNotification with the value passed in, caches
     * the result for userId and maps it to PreferenceSettings. For example, if the server returns
     * "A" and the caller passes "B", savePreferenceSetting runs with "B" and caches it. The model
     * then continues with "B" and is cached again by the step below.
     */
    fun getPreferenceSetting(userId: String, systemNotification: String): Single<*> {
        val source = ((store.b as ProfileThemeCallback).api as ApiService).getPreferenceSettings()
        // flatMap waits for the inner Single, so the later steps see the model only after any
        // needed save has succeeded. A failed save fails the whole chain.
        val flatMapped = singleFlatMap(source, Function1Adapter(5, PreferenceSettingLambda1(this, systemNotification, userId)), 0)
        // The cache is written before the map below, so it holds the network model whatever the
        // subscriber does with the mapped PreferenceSettings.
        val cached = SingleDoOnSuccess(flatMapped, Function1Adapter(6, PreferenceSettingLambda2(this, userId)))
        val mapped = SingleMap(cached, Function1Adapter(7, PreferenceSettingLambda3))
        return DataUtils.applyCommonTransform(mapped) as Single<*>
    }

    /**
     * Sends the selections, converted in list order, together with the two counts as one
     * PrefersModel; nothing is cached on this path.
     */
    fun saveUserPrefers(select: ArrayList<PreferenceSelection>, bookTimes: Int, authorTimes: Int): Single<*> {
        val remote = store.b as ProfileThemeCallback
        val model = PrefersModel(bookTimes, authorTimes, select.map {
            PrefersItemModel(it.id, it.type)
        })
        val source = (remote.api as ApiService).saveUserPrefers(model)
        val mapped = SingleMap(source, Function1Adapter(8, SaveUserPrefersLambda))
        return DataUtils.applyCommonTransform(mapped) as Single<*>
    }

    /**
     * Writes the selections as a JSON array of PrefersItemModel and overwrites the single
     * "prefers_list" entry, so an empty list stores "[]".
     */
    fun cachePrefersList(list: List<PreferenceSelection>) {
        val input = list.map { PrefersItemModel(it.id, it.type) }
        val cache = store.c as DrawerCache
        val models = list.map { PrefersItemModel(it.id, it.type) }
        val moshi = (cache.preferenceCache as PreferenceCache).moshi()
        // List's element type is erased at runtime, so Moshi needs this parameterized type to
        // choose the PrefersItemModel adapter for the items.
        val type = TypeHelper.newParameterizedType(List::class.java, PrefersItemModel::class.java)
        val jsonString = moshi.adapter<List<PrefersItemModel>>(type, Util.DEFAULT_ANNOTATIONS, null)
                .toJson(models)
        cache.save("prefers_list", jsonString)
    }

    /**
     * Merges the three optional values into the settings already loaded for userId and writes them
     * back. For example, stored ("a","b","c") with a call of (null,"x",null) saves ("a","x","c").
     */
    fun cachePreferenceSetting(historyAndBookShelf: String?, systemNotification: String?, bookDisplay: String?, userId: String) {
        val settings = loadSettings(userId)
        if (historyAndBookShelf != null && settings != null) {
            settings.historyAndBookShelf = historyAndBookShelf
        }

        if (systemNotification != null && settings != null) {
            settings.systemNotification = systemNotification
        }

        if (bookDisplay != null && settings != null) {
            settings.bookDisplay = bookDisplay
        }
        // Converts back to the network model so the same generated adapter that loadSettings uses
        // can write it.
        val model: PreferenceSettingsModel? = settings?.toModel()

        val cache = store.c as DrawerCache
        val json = PreferenceSettingsModelJsonAdapter((cache.preferenceCache as PreferenceCache).moshi()).toJson(model)
        cache.save("preference_settings_" + userId, json)
    }

    /**
     * Sends the reading preference ids wrapped in ReadPrefersModel; the response is mapped by
     * ReadingPreferencesMapper and nothing is cached.
     */
    fun saveUserReadingPrefers(prefers: IntArray): Single<*> {
        val remote = store.b as ProfileThemeCallback
        val model = ReadPrefersModel(prefers)
        val source = (remote.api as ApiService).saveUserReadingPrefers(model)
        val mapped = SingleMap(source, Function1Adapter(4, SaveUserReadingPrefersLambda))
        return DataUtils.applyCommonTransform(mapped) as Single<*>
    }

    fun savePreferenceSetting(
            notification: String?,
            systemNotification: String,
            privacy: String?,
            userId: String
    ): Single<*> {
        val source = ((this.store.b as ProfileThemeCallback).api as ApiService)
                .savePreferenceSettings(notification, systemNotification, privacy)
        // After a successful save the sent values are cached: notification fills
        // historyAndBookShelf and privacy fills bookDisplay. Any null argument leaves that cached
        // field as it was.
        val cached = SingleDoOnSuccess(source, Function1Adapter(2, SavePreferenceSettingLambda(this, notification, systemNotification, privacy, userId)))
        val mapped = SingleMap(cached, Function1Adapter(3, SavePreferenceSettingResultLambda))
        return DataUtils.applyCommonTransform(mapped) as Single<*>
    }
}

/**
 * Passes the three fields by position into the network model's constructor.
 */
private fun PreferenceSettings.toModel(): PreferenceSettingsModel =
    PreferenceSettingsModel(historyAndBookShelf, systemNotification, bookDisplay)

/** The single flatMap form the settings request uses (kind 0 is the only one here). */
@Suppress("UNCHECKED_CAST")
private fun singleFlatMap(source: Single<*>, mapper: Function1Adapter, kind: Int): Single<Any?> =
    SingleFlatMap(source as Single<Any?>, io.reactivex.functions.Function<Any?, Single<Any?>> { mapper.apply(it) as Single<Any?> })

/**
 * Keeps the device's notification switch on the server: when the fetched settings differ from
 * [systemNotification], it is saved first and the settings go on with the device's value.
 */
private class PreferenceSettingLambda1(
    private val repository: PreferenceDataRepository,
    private val systemNotification: String,
    private val userId: String
) : (PreferenceSettingsModel) -> Single<PreferenceSettingsModel> {
    // The values are compared as plain strings. On a mismatch the save sends null for notification
    // and privacy, so its cache step changes only systemNotification.
    override fun invoke(model: PreferenceSettingsModel): Single<PreferenceSettingsModel> =
        if (model.systemNotification == systemNotification) Single.just(model)
        else repository.savePreferenceSetting(null, systemNotification, null, userId)
            .map { model.copy(systemNotification = systemNotification) }
}

/** Caches the settings the request returned for [userId]. */
private class PreferenceSettingLambda2(
    private val repository: PreferenceDataRepository,
    private val userId: String
) : (PreferenceSettingsModel) -> Unit {
    override fun invoke(model: PreferenceSettingsModel) =
        repository.cachePreferenceSetting(model.historyAndBookShelf, model.systemNotification, model.bookDisplay, userId)
}

/**
 * Last map of the settings chain, using the same converter as loadSettings.
 */
private object PreferenceSettingLambda3 : (PreferenceSettingsModel) -> PreferenceSettings {
    override fun invoke(model: PreferenceSettingsModel): PreferenceSettings = ErrorMessages.toPreferenceSettings(model)
}

/** Caches the values just saved on the server, in the order they were sent. */
private class SavePreferenceSettingLambda(
    private val repository: PreferenceDataRepository,
    private val notification: String?,
    private val systemNotification: String,
    private val privacy: String?,
    private val userId: String
) : (Any?) -> Unit {
    /**
     * The server's result is ignored; only the arguments captured at construction are cached.
     */
    override fun invoke(result: Any?) =
        repository.cachePreferenceSetting(notification, systemNotification, privacy, userId)
}

/** The preference store's cache: RepositoryProvider wraps a PreferenceCache in a DrawerCacheRepository. */
private typealias DrawerCache = DrawerCacheRepository<*>

/**
 * Returned as Any, so callers cast it to PreferenceCache to reach its Moshi instance.
 */
private val DrawerCache.preferenceCache: Any get() = cache

/**
 * Both cache writes above go through putString on the wrapped cache.
 */
private fun DrawerCache.save(key: String, value: String) = cache.putString(key, value)
