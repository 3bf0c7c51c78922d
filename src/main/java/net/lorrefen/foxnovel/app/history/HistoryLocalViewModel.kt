/*
 * Holds the guest's reading-history state. It loads the history on creation and again each time
 * the user stream emits, and publishes the result on loadingSubject. It also owns the refresh
 * subject and the CompositeDisposable that the screen's delete tasks use.
 */
package net.lorrefen.foxnovel.app.history

import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.feedback.data.HistoryItem
import com.elritix.data.BooksExtend

class HistoryLocalViewModel(userRepository: UserDataRepository, val bookRepository: BookDataRepository) : ViewModel() {
    val disposables: CompositeDisposable = CompositeDisposable()
    val bookListSubject = WelvaNoUtils.newSubject<List<HistoryItem>>("create(...)")
    val loadingSubject = WelvaNoUtils.newProcessor<List<BooksExtend>>("create(...)")
    val refreshSubject = WelvaNoUtils.newProcessor<Boolean>("create(...)")
    init {
        // Every call adds another subscription to disposables; all of them are released together
        // in onCleared.
        requestHistory()
        // Reload the history whenever the user info changes
        disposables.add(userRepository.rxUser().doOnNext { requestHistory() }.subscribe())
    }

    override fun onCleared() {
        // Disposes every subscription, including the user-stream one, so no reload runs after the
        // view model is cleared.
        disposables.clear()
    }

    fun requestHistory() {
        disposables.add(
            bookRepository.getBookHistorys()
                .subscribe({
                    // Loaded history goes to loadingSubject; errors are dropped and emit nothing.
                    loadingSubject.onNext(it)
                },
                    { })
        )
    }
}
