package com.elritix.data

import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.RxStore
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.PointWallListModel
import com.elritix.data.network.model.ReaderWelfareCenterModel
import com.elritix.data.network.model.WelfareSignModel
import group.deny.english.injection.RepositoryProvider
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/** A claimed or finished benefit pays coins, so the balance is reloaded. */
open class BenefitsBalanceCallback(private val repository: BenefitsDataRepository) : Consumer<MessageModel> {
    override fun accept(model: MessageModel) {
        repository.coreStore.refreshBalance()
    }
}

class RequestBenefitsListCallback(repository: BenefitsDataRepository) : BenefitsBalanceCallback(repository)

class RequestBenefitCallback(repository: BenefitsDataRepository) : BenefitsBalanceCallback(repository)

class RequestReuseBenefitCallback(repository: BenefitsDataRepository) : BenefitsBalanceCallback(repository)

class CheckInRequestMapper(repository: BenefitsDataRepository) : BenefitsBalanceCallback(repository)

/** The check-in counts as done when the server answers code 0. */
object CheckInResultMapper : Function<MessageModel, Boolean> {
    override fun apply(model: MessageModel): Boolean = model.code == 0
}

// The benefit replies reach the callers as the server sent them.
internal val RequestBenefitsListResultMapper = Function<MessageModel, MessageModel> { it }
internal val RequestBenefitResultMapper = Function<MessageModel, MessageModel> { it }
internal val RequestReuseBenefitResultMapper = Function<MessageModel, MessageModel> { it }
internal val FinishBenefitsMapper = Function<MessageModel, MessageModel> { it }
internal val FinishReuseBenefitsMapper = Function<MessageModel, MessageModel> { it }
internal val BenefitsNewMapper = Function<BenefitsModel, BenefitsModel> { it }
internal val BenefitsNewReuseMapper = Function<BenefitsModel, BenefitsModel> { it }
internal val PointWallListMapper = Function<PointWallListModel, PointWallListModel> { it }
/** The splash's activity for the next launch: the answer's first, kept where the splash reads it (act_splash, with the time it was kept). */
internal val SplashActOperationMapper = Function<ActOperationListModel, ActOperationListModel> { list ->
    val store = RepositoryProvider.store
    val key = "${store.cache.keyPrefix()}:act_splash:${store.userId()}"
    list.data.firstOrNull()?.let { act ->
        store.cache.putString(key, ActOperationModelJsonAdapter((store.cache.client as CacheClient).moshi()).toJson(act))
        store.cache.putLong(System.currentTimeMillis(), "${store.cache.keyPrefix()}:$key:time")
    }
    list
}
internal val ReaderRewardSwitchMapper = Function<ReaderWelfareCenterModel, ReaderWelfareCenterModel> { it }
internal val SignMapper = Function<WelfareSignModel, WelfareSignModel> { it }
internal val ActOperationAllMapper = Function<ActAllListModel, ActAllListModel> { it }

/**
 * Loads the act operations of position id for requestActOperation's flowable: the cached list
 * (saved per language, position and section) comes back at once; when it is missing or older than
 * 30 minutes it is fetched, saved, and the flowable's key invalidated so the new list follows.
 */
class RequestActOperationCallback(
    private val repository: BenefitsDataRepository,
    private val id: Int
) : () -> ActOperationListModel? {
    override fun invoke(): ActOperationListModel? {
        val cache = repository.coreStore.cache
        val section = cache.getSection()
        val key = "${cache.getLanguage()}:$id-$section:act_operation"
        val json = cache.getString(key, "")
        val cached = if (json.isBlank()) null
        else ActOperationListModelJsonAdapter((cache.client as CacheClient).serializer).fromJson(json)
        if (cached == null || cache.getLong("${key}_time") + 30 * 60 * 1000 < System.currentTimeMillis()) {
            repository.coreStore.network.api.getSplashActOperation(id)
                .doOnSuccess {
                    cache.saveActOperationList(System.currentTimeMillis(), id, section, it)
                    RxStore.invalidate("act_operation:$id")
                }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        }
        return cached
    }
}
