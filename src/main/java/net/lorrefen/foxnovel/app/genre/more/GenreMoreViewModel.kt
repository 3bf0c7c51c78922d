package net.lorrefen.foxnovel.app.genre.more

import androidx.lifecycle.ViewModel

import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import app.state.ComponentResource
import app.state.LoadState

class GenreMoreViewModel(val groupId: String) : ViewModel() {


    val disposable = CompositeDisposable()
    val searchRepository = RepositoryProvider.getSearchStore()
    val state = io.reactivex.subjects.f.create<ComponentResource<*>>()
    /**
     * Only the first component of each filter pair is sent with the request.
     */
    var firstFilter: Pair<Int, String>? = null
    var secondFilter: Pair<Int, String>? = null
    val loadMoreState = io.reactivex.subjects.f.create<ComponentResource<*>>()
    var page = 0
    val filterSearch = io.reactivex.subjects.f.create<ComponentResource<*>>()

    init {
        // The list request and the filter request both start when the ViewModel is constructed.
        requestGenreList()

        // Request the search filters of this group
        val searchBook = searchRepository.searchBook(0, true, null, groupId)
            .map { ComponentResource(LoadState.SUCCESS, it) }
            .onErrorReturn { ComponentResource(LoadState.ERROR, null) }
            .doOnSuccess { filterSearch.onNext(it) }
        disposable.b(searchBook.subscribe())
    }

    override fun onCleared() {
        disposable.e()
    }

    fun requestGenreList() {
        page = 0
        // LOADING is emitted before the request, so observers can clear old content.
        state.onNext(ComponentResource(LoadState.LOADING, null))
        // Errors become an ERROR resource, so state never terminates with onError.
        val searchBook = searchRepository.searchGenreBooks(page, groupId, null, firstFilter?.first, secondFilter?.first)
            .map { ComponentResource(LoadState.SUCCESS, it) }
            .onErrorReturn { ComponentResource(LoadState.ERROR, null) }
            .doOnSuccess { state.onNext(it) }
        disposable.b(searchBook.subscribe())
    }
}
