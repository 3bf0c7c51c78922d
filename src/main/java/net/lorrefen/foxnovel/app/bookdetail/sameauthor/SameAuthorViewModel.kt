package net.lorrefen.foxnovel.app.bookdetail.sameauthor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feedback.data.SearchBook
import app.reader.domain.repository.SearchRepository
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.SuccessState
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * The other books of the author of bookId, for SameAuthorFragment: loaded once when created and
 * again on each loadOtherBooks (retry and pull to refresh). Every result, an error or an empty list
 * included, goes to mOtherBooksObserver.
 */
class SameAuthorViewModel(
    private val bookId: Int,
    private val repository: SearchRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val mOtherBooksObserver: BehaviorSubject<ComponentResource<List<SearchBook>>> = BehaviorSubject.create()

    init {
        loadOtherBooks()
    }

    fun loadOtherBooks() {
        disposables.add(
            repository.getAuthorOtherBooks(bookId)
                .map { ComponentResource(if (it.isEmpty()) LoadEmpty else SuccessState, it) }
                .onErrorReturn { ComponentResource(ErrorState(it), null) }
                .subscribe { result -> mOtherBooksObserver.onNext(result) }
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /** Builds the view model for one book over the app's search repository. */
    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SameAuthorViewModel(bookId, RepositoryProvider.getSearchStore()) as T
    }
}
