package net.lorrefen.foxnovel.app.subscribe.batchsubscribeLog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.facebook.appevents.l_2
import com.elritix.data.BookDataRepository

import group.deny.english.injection.RepositoryProvider

import io.reactivex.internal.operators.single.d_2
import io.reactivex.internal.operators.single.i_2
import io.reactivex.internal.operators.single.j_2

import com.elritix.data.network.model.CostDetailModel as BatchSubscribeDetail

import repository.BookRepository

import app.state.ComponentResource as Resource
import app.state.ResourceState

/**
 * batchId and pageSize stay fixed for the model's life. Only the page number changes between
 * requests.
 */
class BatchSubscribeLogViewModel(private val batchId: Int, private val pageSize: Int, repository: BookDataRepository) : ViewModel() {
    private val repository: BookRepository = repository
    private val disposables = io.reactivex.disposables.a_2()
    val resultSubject = io.reactivex.subjects.a_2<Resource<List<BatchSubscribeDetail>>>()

    init {
        // Paging starts at 0. The first page is requested from the constructor, before any
        // observer can attach to resultSubject.
        listBatchSubscribeDetail(0)
    }

    override fun onCleared() {
        disposables.e()
    }

    fun listBatchSubscribeDetail(page: Int) {
        // Loading carries no data and goes out before the request, so observers can show progress
        // until the result replaces it.
        resultSubject.onNext(Resource(ResourceState.Loading, null))
        val details = repository.listBatchSubscribeDetail(batchId, pageSize, page)
        // Wrap the list as a success, fall back on error, then publish the result.
        val disposable = d_2(
            j_2(i_2(details) { Resource(ResourceState.Success, it) }, l_2(8), null),
        ) { result -> resultSubject.onNext(result) }.j()
        disposables.b(disposable)
    }

    class Factory(private val batchId: Int, private val pageSize: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype such as ViewModel itself.
            // Any unrelated class falls through to the exception.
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
