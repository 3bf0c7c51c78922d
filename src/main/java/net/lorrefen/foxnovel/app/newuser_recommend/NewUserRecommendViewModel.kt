package net.lorrefen.foxnovel.app.newuser_recommend

import androidx.lifecycle.ViewModel

import app.framework.common.ui.reader_group.WelvaNoUtils

import com.elritix.data.RecommendDataRepository
import com.elritix.data.SystemRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import app.feedback.data.Book
import app.state.ComponentResource
import app.state.LoadEmpty

class NewUserRecommendViewModel(
    val repository: RecommendDataRepository,
    systemRepository: SystemRepository
) : ViewModel() {

    val booksSubject: BehaviorSubject<ComponentResource<NewUserBooks>> = WelvaNoUtils.newProcessor("create(...)")
    val disposables = CompositeDisposable()

    /**
     * Books are requested as soon as the view model is created, so callers need not start the
     * first load.
     */
    init {
        fetchNewUserRecommendBooks()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * A failure is turned into an empty list rather than an error, so booksSubject keeps emitting
     * and observers can show an empty state. Each call adds one more subscription.
     */
    fun fetchNewUserRecommendBooks() {
        // wrap the source with the error callback, then with the result callback, and subscribe
        val recommend = repository.getRecommendWithCache(null, null)
            .doOnError(Function1Consumer({ _: Throwable -> booksSubject.onNext(ComponentResource(LoadEmpty, null)) }, 1))
            .doOnNext(Function1Consumer({ books: List<Book> -> booksSubject.onNext(books.toResource()) }, 2))
            .subscribe({ }, { })
        // Kept in disposables so this request is disposed along with the others in onCleared().
        disposables.add(recommend)
    }

    /** The pages the user has seen, by position (the pager reports each selected page). */
    val readPositions = HashSet<Int>()

    fun markRead(position: Int) {
        readPositions.add(position)
    }

    /** Loads the books again (the error state's retry). */
    fun connect() = fetchNewUserRecommendBooks()

    private fun List<Book>.toResource(): ComponentResource<NewUserBooks> =
        if (isEmpty()) ComponentResource(LoadEmpty, null) else ComponentResource.success(NewUserBooks(this, size))
}

/** The recommended books and how many there are. */
data class NewUserBooks(val list: List<Book>, val totalCount: Int)
