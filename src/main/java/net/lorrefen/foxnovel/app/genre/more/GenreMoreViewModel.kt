/*
 * Loads a genre group's books page by page, and its search filters, and publishes the results to
 * BehaviorSubjects that the screen observes. Construction starts both the first-page request and
 * the filter request. requestGenreList reloads from page 0 into stateSubject, and
 * requestMoreResult fetches the page after page into loadSubject. Both pass the ids held in
 * firstFilter and secondFilter. Errors become ErrorState resources rather than stream errors, and
 * every subscription goes into disposables, which onCleared disposes.
 */
package net.lorrefen.foxnovel.app.genre.more

import androidx.lifecycle.ViewModel

import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import app.state.ComponentResource
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.state.ErrorState
import app.state.EmptyResourceStatus
import app.state.LoadingState2
import app.state.SuccessState
import io.reactivex.subjects.BehaviorSubject
import app.feedback.data.CommentPage
import search.SearchFilterData

class GenreMoreViewModel(val groupId: String) : ViewModel() {


    @JvmField
    val disposables = CompositeDisposable()
    @JvmField
    val repository = RepositoryProvider.getSearchStore()
    /**
     * A BehaviorSubject keeps its latest value, so an observer that attaches after the load still
     * receives it.
     */
    val stateSubject = BehaviorSubject.create<ComponentResource<CommentPage>>()
    @JvmField
    var firstFilter: Pair<Int, String>? = null
    @JvmField
    var secondFilter: Pair<Int, String>? = null
    val loadSubject = BehaviorSubject.create<ComponentResource<CommentPage>>()
    var page = 0
    val filterSubject = BehaviorSubject.create<ComponentResource<SearchFilterData>>()

    init {
        requestGenreList()

        // Request the search filters of this group
        val searchBook = repository.searchBook(0, true, null, groupId)
            .map { ComponentResource(SuccessState, it) }
            .onErrorReturn { ComponentResource(ErrorState(WelvaNoUtils.errorCode(it, "it", it), WelvaNoUtils.errorDesc("desc", it)), null) }
            .doOnSuccess { filterSubject.onNext(it) }
        disposables.add(searchBook.subscribe())
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun resetPage() {
        page = 0
    }

    fun requestGenreList() {
        page = 0
        // Loading is emitted before the request starts, so observers can show progress at once.
        stateSubject.onNext(ComponentResource(LoadingState2, null))
        val searchBook = repository.searchGenreBooks(page, groupId, null, firstFilter?.first, secondFilter?.first)
            .map { ComponentResource(SuccessState, it) }
            .onErrorReturn { ComponentResource(ErrorState(WelvaNoUtils.errorCode(it, "it", it), WelvaNoUtils.errorDesc("desc", it)), null) }
            .doOnSuccess { stateSubject.onNext(it) }
        disposables.add(searchBook.subscribe())
    }

    /** Whether more pages may follow; a refresh sets it again. */
    private var moreData: Boolean = true

    fun setHasMoreData(hasMore: Boolean) {
        moreData = hasMore
    }

    fun hasMoreData(): Boolean = moreData

    /** The next page of the group's books, for the list's load-more; the answer goes to loadSubject (Empty at the end). */
    fun requestMoreResult() {
        val next = page + 1
        val searchBook = repository.searchGenreBooks(next, groupId, null, firstFilter?.first, secondFilter?.first)
            .map {
                // page moves only on success, so a failed load asks for the same page again: if
                // the request for page 3 fails, the next call still asks for 3.
                page = next
                ComponentResource(if (it.items.isEmpty()) EmptyResourceStatus else SuccessState, it)
            }
            .onErrorReturn { ComponentResource(ErrorState(WelvaNoUtils.errorCode(it, "it", it), WelvaNoUtils.errorDesc("desc", it)), null) }
            .doOnSuccess { loadSubject.onNext(it) }
        disposables.add(searchBook.subscribe())
    }
}
