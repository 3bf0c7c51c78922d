/*
 * Loads pages of a book's cost records from AccountRepository and publishes each result, success
 * or error, on dataSubject. Every load's subscription is kept in disposables so callers can cancel
 * pending loads.
 */
package net.lorrefen.foxnovel.app.subscribe.chaptersub

import androidx.lifecycle.ViewModel
import com.elritix.data.AccountRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import model.ChapterRecordItem
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState
import com.elritix.data.network.model.CostDetailModel

class ChapterSubscribeViewModel(
        private val bookId: Int,
        private val repository: AccountRepository
) : ViewModel() {

    val disposables = CompositeDisposable()

    /**
     * Holds the latest result, so a subscriber that arrives later still receives it.
     */
    val dataSubject: BehaviorSubject<ComponentResource<List<ChapterRecordItem>>> = BehaviorSubject.create()

    /**
     * The first page is requested as soon as the view model is created.
     */
    init {
        loadPage(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun loadPage(page: Int) {
        val disposable = repository.listCostBookDetail(bookId, page)
                .map {
                    // Each page is sorted newest first by time and mapped to items with the arrow
                    // shown.
                    ComponentResource(SuccessState,
                            (it as List<CostDetailModel>).sortedByDescending { consumeItem -> consumeItem.time }.map { consumeItem ->
                                ChapterRecordItem(consumeItem.id, consumeItem.name, consumeItem.coin, consumeItem.premium, consumeItem.time, false)
                            }
                    ) as ComponentResource<List<ChapterRecordItem>>
                }
                .onErrorReturn {
                    // A failure becomes an ErrorState with null data instead of an error signal,
                    // so the fragment receives a state it can show.
                    it.printStackTrace()
                    ComponentResource(ErrorState(it), null)
                }
                .doOnSuccess {
                    dataSubject.onNext(it)
                }
                .subscribe()
        disposables.add(disposable)
    }
}
