package net.lorrefen.foxnovel.app.ranking

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.RankDataRepository
import com.elritix.domain.model.RankingSelect
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.k0_2
import io.reactivex.internal.operators.flowable.p_2
import net.lorrefen.foxnovel.app.payment.log.Function1Delegate
import app.state.ComponentResource
import app.state.LoadingState2
import app.state.SuccessState

class RankingViewModel(val repository: RankDataRepository) : ViewModel() {
    val tabs = ArrayList<RankingSelect>()
    /**
     * Paging starts at 1; load-more asks for page + 1.
     */
    var page = 1
    val disposables = CompositeDisposable()
    val tabSubject = WelvaNoUtils.newSubject<ComponentResource<List<RankingSelect>>>("create(...)")
    val loadStateSubject = WelvaNoUtils.newProcessor<Pair<Boolean, Boolean>>("create(...)")

    /**
     * Tabs are requested as soon as the view model is created, before any screen asks.
     */
    init {
        requestRankingTabList()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestRankingTabList() {
        // LOADING is pushed before the request starts, so observers see it even when the cached
        // result arrives at once.
        tabSubject.onNext(ComponentResource(LoadingState2, null))
        val subscribe = p_2(
            k0_2(
                k0_2(
                    repository.listRankingTabWithCache(null),
                    Function1Delegate(17, `RankingViewModel$requestRankingTabList$subscribe$1`.INSTANCE),
                    1
                ),
                Function1Delegate(18, `RankingViewModel$requestRankingTabList$subscribe$2`.INSTANCE),
                0
            ),
            Function1Delegate(19, `RankingViewModel$requestRankingTabList$subscribe$3`(this)),
            Functions.d
        ).e()
        // The subscription is kept with the view model so onCleared can release it.
        disposables.add(subscribe)
    }
}
