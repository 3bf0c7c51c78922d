/*
 * Loads a book list for one id from the repository and republishes each result as a success or
 * error resource through a BehaviorSubject that the fragment observes. A load starts on
 * construction and again on each requestMoreList call.
 */
package net.lorrefen.foxnovel.app.home.more

import androidx.lifecycle.ViewModel
import com.elritix.data.RecommendDataRepository as BookRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.feedback.data.BookList
import app.state.ComponentResource
import state.error
import state.success

class HomeMoreViewModel(
    private val repo: BookRepository,
    private val id: String
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val list: BehaviorSubject<ComponentResource<BookList>> = BehaviorSubject.create()

    init {
        requestMoreList()
    }

    fun requestMoreList() {
        val subscribe = repo
            .getBookStoreMore(0, id, null)
            .map<ComponentResource<BookList>> { success(it) }
            .onErrorReturn { error(it) }
            .doOnSuccess { list.onNext(it) }
            .subscribe()
        disposables.add(subscribe)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** Pull to refresh: the list is requested again. */
    fun refresh() = requestMoreList()
}
