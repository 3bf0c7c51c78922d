/*
 * Loads message pages from the repository and publishes each result on a BehaviorSubject, so late
 * subscribers still get the latest value. The first page starts at construction: up to two head
 * entries go to listSubject and the remaining items to loadStateSubject. Later pages go to
 * loadMoreSubject. Deletions report to deleteResultSubject, and on success also to
 * deletedIdsSubject. The pager and list fragments share menu actions and selection state through
 * menuActionSubject and selectionSubject.
 */
package net.lorrefen.foxnovel.app.message

import com.elritix.common.transform.ExceptionTransform
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.feedback.data.ApiStatus
import app.feedback.data.MessageItem
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.LoadingState2
import app.state.SuccessState
import model.MessageCount

class MessageViewModel(
    val repository: UserDataRepository,
    val pageSize: Int
) : ViewModel() {
    /**
     * Holds every request. Listeners clear it before reloading, and clearing leaves it able to
     * accept new requests.
     */
    val disposables = CompositeDisposable()

    val listSubject: BehaviorSubject<ComponentResource<List<MessageCount>>> = BehaviorSubject.create()
    val loadStateSubject: BehaviorSubject<ComponentResource<List<MessageItem>>> =
        BehaviorSubject.create()
    val loadMoreSubject: BehaviorSubject<ComponentResource<List<MessageItem>>> =
        BehaviorSubject.create()
    val deleteResultSubject: BehaviorSubject<ApiStatus> = BehaviorSubject.create()
    val deletedIdsSubject: BehaviorSubject<IntArray> = BehaviorSubject.create()
    val menuActionSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * The first value says whether selection mode is on, and the second is the selected count.
     */
    val selectionSubject: BehaviorSubject<Pair<Boolean, Int>> = BehaviorSubject.create()

    init {
        // Because the first page loads at construction, loadStateSubject already holds a loading
        // value before any view subscribes.
        requestMessageList()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestMessageList() {
        loadStateSubject.onNext(ComponentResource(LoadingState2, null))
        val disposable = repository.newMessageList(pageSize, 0)
            .map<Pair<ComponentResource<List<MessageCount>>, ComponentResource<List<MessageItem>>>> { data ->
                // At most two entries go to the first resource
                val items = if (data.items.size > 2) {
                    // For example, 5 entries keep indices 0 and 1, while 1 or 2 entries are kept
                    // whole.
                    data.items.subList(0, 2)
                } else {
                    data.items
                }
                val moreItems = data.moreItems
                // An empty remainder is reported as LoadEmpty rather than as a success with an
                // empty list.
                val listState: ComponentResource<List<MessageItem>> = if (moreItems.isEmpty()) {
                    ComponentResource(LoadEmpty, null)
                } else {
                    ComponentResource(SuccessState, moreItems)
                }
                Pair(ComponentResource(SuccessState, items), listState)
            }
            .onErrorReturn {
                val code = ExceptionTransform.resolveError(it).code
                val desc = ExceptionTransform.resolveError(it).desc
                // On failure, both resources carry the same code and description, so the error is
                // turned into values and never reaches subscribe.
                Pair(
                    ComponentResource(ErrorState(code, desc), null),
                    ComponentResource(ErrorState(code, desc), null)
                )
            }
            .doOnSuccess { (list, moreState) ->
                listSubject.onNext(list)
                // The head resource is published before the list state.
                loadStateSubject.onNext(moreState)
            }
            .subscribe()
        disposables.add(disposable)
    }

    fun requestMoreMessage(offset: Int) {
        val disposable = repository.newMessageList(pageSize, offset)
            .doOnSuccess {
                if (it.moreItems.isEmpty()) {
                    // An empty page is reported as LoadEmpty, which the list can treat as the end
                    // of the data.
                    loadMoreSubject.onNext(ComponentResource(LoadEmpty, null))
                } else {
                    loadMoreSubject.onNext(
                        ComponentResource(SuccessState, it.moreItems)
                    )
                }
            }
            .doOnError {
                val error = ExceptionTransform.resolveError(it)
                loadMoreSubject.onNext(
                    ComponentResource(
                        ErrorState(
                            error.code,
                            error.desc
                        ), null
                    )
                )
            }
            .subscribe({ }, { })
        disposables.add(disposable)
    }

    fun delMessage(arr: IntArray) {
        val subscribe = repository.batchDeleteMessages(arr)
            .doOnSuccess {
                deleteResultSubject.onNext(it)
                // The ids are published only after a successful delete. On failure, only an
                // ApiStatus built from the resolved code and description is emitted.
                deletedIdsSubject.onNext(arr)
            }
            .doOnError {
                val code = ExceptionTransform.resolveError(it).code
                val desc = ExceptionTransform.resolveError(it).desc
                deleteResultSubject.onNext(ApiStatus(code, desc))
            }
            .subscribe({ }, { })
        disposables.add(subscribe)
    }

    fun emitSelection(size: Int, isActionMode: Boolean) {
        // The pair is ordered as mode then count, the reverse of the parameters.
        selectionSubject.onNext(Pair(isActionMode, size))
    }

    /** Selection mode as the pager switches it off on a page change; the lists read it through selectionSubject. */
    val selectionEnable = object : MutableLiveData<Boolean>() {
        // Every set, including one arriving through postValue, also emits (value == true, 0), so
        // both null and false give (false, 0) and reset the count.
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            selectionSubject.onNext(Pair(value == true, 0))
        }
    }

    /** The selected message ids, emptied with the selection on a page change. */
    val selectedList = ArrayList<Int>()
    val persistSelectedList = ArrayList<Int>()
}
