/*
 * Runs paged book searches and publishes each outcome as a ComponentResource on stateSubject,
 * while eventSubject carries the filter options fetched once at creation. The filter pairs and the
 * page counter are mutable fields that are read when a request is built, so they must be set
 * before search is called. keyword holds the text of the last search that succeeded, and load-more
 * reuses it. Every subscription goes into disposables, which onCleared disposes.
 */
package net.lorrefen.foxnovel.app.search

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.search.SearchRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import group.deny.app.data.job.DeferredTask
import net.lorrefen.foxnovel.app.home.HomeMultiCallback
import app.state.ComponentResource
import app.state.LoadingState2
import app.state.SuccessState
import app.state.ErrorState

class SearchViewModel(val repository: SearchRepository) : ViewModel() {

    val loadSubject: PublishSubject<Pair<Int, Boolean>> = WelvaNoUtils.newSubject("create(...)")
    val disposables: CompositeDisposable = CompositeDisposable()
    val stateSubject: PublishSubject<ComponentResource<*>> = WelvaNoUtils.newSubject("create(...)")
    val eventSubject: BehaviorSubject<ComponentResource<*>> = WelvaNoUtils.newProcessor("create(...)")
    var statusFilter: Pair<Int, String>? = null
    var sortFilter: Pair<Int, String>? = null
    var keyword: String = ""
    var wordCountFilter: Pair<Int, String>? = null
    var page: Int = 0

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * A v of 0 marks a first-page request, which sends a loading state first; the page sent to the
     * repository always comes from the field, not from v. For example, search("cat", false) with
     * page 1 requests page 2 and sends no loading state.
     */
    fun requestSearchResult(v: Int, text: String) {
        val defaultQuery = v == 0
        if (defaultQuery) {
            val resource = ComponentResource(LoadingState2, null)
            stateSubject.onNext(resource)
        }
        val keyword = text
        val page = this.page
        val _null = null
        val pageType = "7"
        val searchResult = true
        // Sort sends the string half of its pair, while word count and status send the int half; a
        // filter that is not set sends null.
        val order = sortFilter?.second
        val wordCount = wordCountFilter?.first
        val type = statusFilter?.first
        val request = repository.searchBooks(keyword, page, _null, _null, _null, pageType, searchResult, order, wordCount, type)
        // Runs only on success, so after a failed search, load-more keeps paging the previous
        // keyword.
        val onSuccess: (Any?) -> Unit = { this.keyword = text }
        val successHandler = ActionHandler(14, onSuccess)
        val single = request.doOnSuccess(successHandler)
        val toResource: (Any?) -> Any? = { ComponentResource(SuccessState, it) }
        val mapHandler = ActionHandler(15, toResource)
        val single2 = single.map(mapHandler)
        val callback = HomeMultiCallback(27)
        val defaultValue = null
        // An error becomes a value from the HomeMultiCallback(27) supplier instead of ending the
        // chain, so onResult still receives something to post to stateSubject.
        val mapped = io.reactivex.internal.operators.single.SingleOnErrorReturn(single2, callback, defaultValue)
        val onResult: (Any?) -> Unit = { stateSubject.onNext(it as ComponentResource<*>) }
        val actionHandler = ActionHandler(16, onResult)
        val observed = mapped.doOnSuccess(actionHandler)
        // No handlers are passed, because results are delivered through the doOnSuccess step
        // above.
        val result = observed.subscribe()
        disposables.add(result)
    }

    fun search(keyword: String) {
        page = 0
        requestSearchResult(0, keyword)
        // The searched keyword joins the search history (DeferredTask saves it trimmed)
        disposables.add(Completable.fromAction(DeferredTask(this, keyword, 3)).subscribeOn(Schedulers.io()).subscribe({}, {}))
        com.bumptech.glide.EventLoggers.logListReload()
    }

    /** A fresh search from the first page, or with [fresh] false the next page of the same search. */
    fun search(keyword: String, fresh: Boolean) {
        if (fresh) {
            search(keyword)
        } else {
            // The counter advances before the request; from page 2 this requests page 3.
            page += 1
            requestSearchResult(page, keyword)
        }
    }

    /** The search's filter options are requested once, when the view model is made. */
    init {
        // A failure here is sent as an ErrorState resource with no data rather than being thrown.
        disposables.add(repository.searchBook(0, true, null, null)
            .subscribe({ eventSubject.onNext(ComponentResource(SuccessState, it)) },
                { eventSubject.onNext(ComponentResource(ErrorState(it), null)) }))
    }
}
