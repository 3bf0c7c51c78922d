/*
 * Fetches a user's score for a book with searchScore and posts one with submit, both through the
 * BookDataRepository. Success and error go to SwitchedFunctionConsumer wrappers around callbacks
 * given this view model. searchSubject and submitSubject are BehaviorSubjects, which replay their
 * latest value to new subscribers. onCleared clears the shared CompositeDisposable, cancelling
 * requests still in flight.
 */
package net.lorrefen.foxnovel.app.bookdetail

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import dc.ScoreInfo as ScoreBookEnd
import io.reactivex.disposables.CompositeDisposable
import app.feedback.data.ScoreVisibilityState
import app.state.ComponentResource

class ScoreViewModel(private val bookRepository: BookDataRepository) : ViewModel() {
    private val disposables = CompositeDisposable()

    val searchSubject: BehaviorSubject<ComponentResource<ScoreVisibilityState>> = BehaviorSubject.create()
    val submitSubject: BehaviorSubject<ComponentResource<Any>> = BehaviorSubject.create()

    fun searchScore(bookId: Int) {
        // Because the subscribe handlers are empty, errors are consumed after doOnError runs
        // rather than raising OnErrorNotImplementedException.
        val disposable = bookRepository.getUserBookScore(bookId)
            .doOnSuccess(SwitchedFunctionConsumer(3, ScoreViewModelSearchScoreDisposable1(this)))
            .doOnError(SwitchedFunctionConsumer(4, ScoreViewModelSearchScoreDisposable2(this)))
            .subscribe({ }, { })
        disposables.add(disposable)
    }

    fun submit(bookId: Int, score: Int) {
        val disposable = bookRepository.postBookScore(bookId, score)
            .doOnSuccess(SwitchedFunctionConsumer(1, ScoreViewModelSubmitDisposable1(this)))
            .doOnError(SwitchedFunctionConsumer(2, ScoreViewModelSubmitDisposable2(this)))
            .subscribe({ }, { })
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }


}
