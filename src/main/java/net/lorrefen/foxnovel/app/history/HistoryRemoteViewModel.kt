/*
 * Holds the cloud reading history for a screen; construction runs refresh at once. observerHistory
 * turns one repository request into a loading resource, followed by either the page or an error
 * resource. Each emission is handed to ObserverHistoryPush together with this view model.
 * Subscriptions started by refresh, subscribeToHistory and deleteCloudBook are collected in
 * disposables and disposed in onCleared.
 */
package net.lorrefen.foxnovel.app.history

import androidx.lifecycle.ViewModel

import app.framework.common.ui.reader_group.WelvaNoUtils

import com.elritix.data.BookDataRepository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import app.feedback.data.CommentPage
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2

class HistoryRemoteViewModel(
    val bookRepository: BookDataRepository
) : ViewModel() {

    val repository: BookDataRepository get() = bookRepository
    val pushSubject = WelvaNoUtils.newProcessor<ComponentResource<CommentPage>>("create(...)")
    val pullSubject = WelvaNoUtils.newProcessor<Boolean>("create(...)")
    val disposables = CompositeDisposable()

    init {
        // bookRepository is a constructor property, so it is already set when this runs during
        // construction.
        refresh()
    }

    /**
     * Pushes the reading history kept on this device to the cloud (when there is any), then loads
     * the cloud history.
     */
    fun refresh() {
        // Each item from HistoryEventListener is cast to a list of BookHistoryRecord and given to
        // PushAndPullDisposable. maxConcurrency Int.MAX_VALUE puts no cap on how many inner
        // streams run at once. Both subscribe callbacks are empty.
        Observable.create(HistoryEventListener(this))
            .subscribeOn(Schedulers.io())
            .flatMap({ PushAndPullDisposable(this).invoke(it as List<app.feedback.data.BookHistoryRecord>) }, Int.MAX_VALUE)
            .subscribe({ }, { })
            .let(disposables::add)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun subscribeToHistory() {
        disposables.add(observerHistory().subscribe())
    }

    fun createHistoryObservable(): Observable<ComponentResource<CommentPage>> = observerHistory()

    fun observerHistory(): Observable<ComponentResource<CommentPage>> {
        // onErrorReturn turns a failure into a ComponentResource with null data and an ErrorState
        // built from the throwable's code and description. Subscribers therefore get an error
        // state instead of onError.
        val history = bookRepository.getUserReadLog(50, 0.toString(), null)
            .map(ObserverHistoryMapper)
            .onErrorReturn { ComponentResource(ErrorState(WelvaNoUtils.errorCode(it, "it", it), WelvaNoUtils.errorDesc("desc", it)), null) }
            .toObservable()
        // The loading state is emitted before the history result
        return history.startWith(ComponentResource<CommentPage>(LoadingState2, null))
            .doOnNext(ObserverHistoryPush(this))
    }

    /** Removes books from the cloud history (and from this device), then reports the result. */
    fun deleteCloudBook(bookIds: Set<Int>, deleteCache: Boolean) {
        // DeleteCloudBookRemove runs on the ids before the request from DeleteCloudBookRequest.
        // subscribeOn(io) moves the whole chain, including that first step, onto the io scheduler.
        // The outcome goes to DeleteCloudBookSuccess or DeleteCloudBookError.
        Single.just(bookIds)
            .doOnSuccess(DeleteCloudBookRemove(bookIds, this, deleteCache))
            .flatMap { DeleteCloudBookRequest(this, bookIds).invoke(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({ DeleteCloudBookSuccess(this).invoke(it) }, DeleteCloudBookError(this))
            .let(disposables::add)
    }
}
