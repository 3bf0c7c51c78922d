/*
 * Holds the search state of one tag screen: the chosen filter ids, the page number and the streams
 * the screen observes. Creating it starts the first result request and a separate filter-options
 * request whose result goes to filterSubject. requestSearchResult reads page and filters at call
 * time, so callers set them first, as the refresh and retry paths do with page 0.
 */
package net.lorrefen.foxnovel.app.home.tag

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.search.SearchRepository
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.app.home.HomeMultiCallback
import app.state.ComponentResource
import app.state.ResourceState as LoadingState

class TagSearchViewModel(val repository: SearchRepository, val tag: String) : ViewModel() {

    //筛选结果
    var filterFirst: Pair<Int, String>? = null
    var filterSecond: Pair<Int, String>? = null

    /**
     * Zero marks a first page, for which requestSearchResult emits LOADING before it requests.
     */
    var page: Int = 0
    val disposables = CompositeDisposable()
    val stateSubject = WelvaNoUtils.newProcessor<ComponentResource<*>>("create(...)")

    val resultSubject = WelvaNoUtils.createSubject<ComponentResource<*>>("create(...)")

    val filterSubject = WelvaNoUtils.newProcessor<ComponentResource<*>>("create(...)")

    init {
        requestSearchResult()
        disposables.add(
            repository.searchBook(page, false, tag, null).map {
                return@map ComponentResource(LoadingState.SUCCESS, it)
            }
                .onErrorReturn { @Suppress("UNCHECKED_CAST") (HomeMultiCallback(5).apply(it) as ComponentResource<search.SearchFilterData>) }
                .doOnSuccess { filterSubject.onNext(it) }
                .subscribe()
        )
    }



    override fun onCleared() {
        // Cancels every request still running, load-more calls from TagLoadMoreListener included.
        disposables.dispose()
    }

    fun requestSearchResult() {
        if (page == 0) {
            stateSubject.onNext(ComponentResource(LoadingState.LOADING, null))
        }

        // onErrorReturn turns an error into a resource value, so stateSubject gets one item per
        // request either way.
        repository.searchGenreBooks(
            page,
            null, tag, filterFirst?.first, filterSecond?.first
        ).map {
            return@map ComponentResource(LoadingState.SUCCESS, it)

        }.onErrorReturn { @Suppress("UNCHECKED_CAST") (HomeMultiCallback(4).apply(it) as ComponentResource<app.feedback.data.CommentPage>) }
            .doOnSuccess {
                stateSubject.onNext(it)
            }
            .subscribe()
            .apply { disposables.add(this) }
    }

    /** Later pages of the tag's books as SearchMoreBookSubscriber hands them on, and the offset of the next one. */
    val moreResultSubject = WelvaNoUtils.createSubject<ComponentResource<*>>("create(...)")
    var offset: Int = 0
}
