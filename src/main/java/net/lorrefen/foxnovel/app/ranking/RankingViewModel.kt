package net.lorrefen.foxnovel.app.ranking

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.RankDataRepository
import com.elritix.domain.model.RankingSelect
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import app.state.ErrorState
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
        val subscribe = repository.listRankingTabWithCache2(null)
                .map(Function1Delegate(17, { list -> ComponentResource(SuccessState, list) }))
                .onErrorReturn(Function1Delegate(18, { error -> ComponentResource(ErrorState(error as Throwable), null) }))
                .subscribe(Function1Delegate(19, { resource ->
                    // A loaded list replaces the tabs before observers hear of it.
                    ((resource as ComponentResource<*>).data as List<*>?)?.let { list ->
                        tabs.clear()
                        tabs.addAll(list.filterIsInstance<RankingSelect>())
                    }
                    @Suppress("UNCHECKED_CAST")
                    tabSubject.onNext(resource as ComponentResource<List<RankingSelect>>)
                }))
        // The subscription is kept with the view model so onCleared can release it.
        disposables.add(subscribe)
    }
}
