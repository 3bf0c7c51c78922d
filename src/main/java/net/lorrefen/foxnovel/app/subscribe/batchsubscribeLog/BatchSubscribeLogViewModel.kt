/*
 * Loads one page of batch-subscribe cost details through the repository and publishes its progress
 * on a behavior subject. Each request first emits a loading state, then either a success holding
 * the list or an error state. Page 0 is requested on construction. Subscriptions are collected so
 * that clearing the view model disposes them, and a nested factory builds it with the common
 * repository.
 */
package net.lorrefen.foxnovel.app.subscribe.batchsubscribeLog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elritix.data.BookDataRepository

import group.deny.english.injection.RepositoryProvider

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import com.elritix.data.network.model.CostDetailModel as BatchSubscribeDetail

import com.elritix.data.BookDataRepository as BookRepository

import app.state.ComponentResource as Resource
import app.state.ResourceState
import app.state.ErrorState

class BatchSubscribeLogViewModel(private val batchId: Int, private val pageSize: Int, repository: BookDataRepository) : ViewModel() {
    private val repository: BookRepository = repository
    private val disposables = CompositeDisposable()
    /**
     * Being a BehaviorSubject, it replays the latest state to late subscribers, so a view
     * attaching after the first load still receives the list.
     */
    val resultSubject = BehaviorSubject.create<Resource<List<BatchSubscribeDetail>>>()

    init {
        listBatchSubscribeDetail(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Earlier page requests are not cancelled, so results publish in arrival order.
     */
    fun listBatchSubscribeDetail(page: Int) {
        resultSubject.onNext(Resource(ResourceState.Loading, null))
        val details = repository.listBatchSubscribeDetail(batchId, pageSize, page)
        // Wrap the list as a success, fall back on error, then publish the result.
        @Suppress("UNCHECKED_CAST")
        val disposable = details.map { Resource(ResourceState.Success, it as List<BatchSubscribeDetail>) }
            .onErrorReturn { Resource(ErrorState(it), null) }
            .doOnSuccess { result -> resultSubject.onNext(result) }.subscribe()
        // Registered so onCleared disposes a request still in flight.
        disposables.add(disposable)
    }

    class Factory(private val batchId: Int, private val pageSize: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a requested supertype of this view model.
            if (modelClass.isAssignableFrom(BatchSubscribeLogViewModel::class.java)) {
                return BatchSubscribeLogViewModel(
                    batchId,
                    pageSize,
                    RepositoryProvider.getCommonRepository(),
                ) as T
            }

            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
