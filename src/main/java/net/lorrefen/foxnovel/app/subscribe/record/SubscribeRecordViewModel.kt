/*
 * Loads cost-book records from AccountRepository and publishes each outcome on a BehaviorSubject,
 * so an observer that subscribes late still receives the latest result. Type 0 is requested on
 * construction, and every request's subscription is disposed in onCleared.
 */
package net.lorrefen.foxnovel.app.subscribe.record

import androidx.lifecycle.ViewModel
import com.elritix.data.AccountRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleMap as f
import io.reactivex.subjects.BehaviorSubject
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState

class SubscribeRecordViewModel(
    private val repository: AccountRepository,
) : ViewModel() {
    private val compositeDisposable = CompositeDisposable()

    val subject = BehaviorSubject.create<Any>()

    init {
        requestCostBook(0)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * Failures become a ComponentResource holding ErrorState and null data rather than an error
     * signal, so subject never terminates and later calls can still publish to it.
     */
    fun requestCostBook(
        type: Int,
    ) {
        // The request is wrapped in the single operators directly; the result is pushed to the subject
        val disposable = repository.listCostBooks(type)
            .map<ComponentResource<*>> { ComponentResource(SuccessState, it) }
            .onErrorReturn { ComponentResource(ErrorState(it), null) }
            .doOnSuccess { subject.onNext(it) }
            .subscribe()
        compositeDisposable.add(disposable)
    }

    val disposables: CompositeDisposable get() = compositeDisposable
}
