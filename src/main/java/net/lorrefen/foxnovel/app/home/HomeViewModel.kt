package net.lorrefen.foxnovel.app.home

import io.reactivex.subjects.BehaviorSubject
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.RankDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.search.SearchRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import app.dispatch.DispatchingFunction
import app.feedback.data.Book
import app.feedback.data.StoreRecommend
import app.state.EmptyResourceStatus
import com.elritix.common.network.model.PaginationModel
import com.elritix.domain.model.State

/**
 * Results are pushed to the subjects rather than returned, so callers observe homeDataSubject and
 * tagBooksSubject.
 */
class HomeViewModel constructor(
    private val storeRepository: StoreDataRepository,
    private val pageSize: Int,
    private val searchRepository: SearchRepository
) : ViewModel() {

    var pageIndex = 0
    private val disposables = CompositeDisposable()
    private val homeStore = RankDataRepository(RepositoryProvider.store)
    val homeDataSubject: BehaviorSubject<Any> = WelvaNoUtils.newProcessor("create(...)")
    val bannerSubject: BehaviorSubject<Any> = WelvaNoUtils.newProcessor("create(...)")
    val recommendSubject: BehaviorSubject<Any> = WelvaNoUtils.newProcessor("create(...)")
    val tagBooksCache = mutableMapOf<Pair<String, String>, List<Any>>()
    val tagBooksSubject = WelvaNoUtils.newProcessor<Any>("create(...)")
    var lastAppLink: String = ""
    private val bookList = ArrayList<Any>()
    private val pendingTagBooks = mutableMapOf<String, Any?>()

    /**
     * The first, non-forced load starts as soon as the view model is built, before any screen
     * subscribes.
     */
    init {
        requestHomeData(false)
    }

    /**
     * Public so the refresh handler can reset pageIndex and lastAppLink before asking for data
     * again.
     */
    public override fun onCleared() {
        pageIndex = 0
        lastAppLink = ""

        disposables.clear()
    }

    /**
     * An empty list is ignored: it is not emitted and bookList keeps its old contents.
     */
    fun updateBookList(items: ArrayList<Any>) {
        if (items.isNotEmpty()) {
            homeDataSubject.onNext(ComponentResource(SuccessState, items))
            bookList.clear()
            bookList.addAll(items)
        }
    }

    /**
     * The error adapter wraps a failure as an ErrorState resource with null data, so observers get
     * a value instead of a failure.
     */
    fun requestHomeData(force: Boolean) {
        val recommend = storeRepository.getNewTypeStoreRecommend(null, force, pageSize)
        val mapped = recommend.map(HomeRxAdapter({ data: Any -> ComponentResource(SuccessState, data) }, 8))
        val recovered = mapped.onErrorReturn(HomeRxAdapter({ error: Any -> ComponentResource(ErrorState(error as Throwable), null) }, 11))
        val consumer = HomeRxAdapter({ resource: Any -> homeDataSubject.onNext(resource) }, 12)
        disposables.add(recovered.subscribe(consumer))
    }

    /**
     * Missing keyword or section becomes an empty string. The cache is keyed by section and
     * keyword, so the same keyword with another section is searched again.
     */
    fun requestTagBooksResult(appLink: String) {
        val uri = Uri.parse(appLink.trim())
        val keyword = uri.getQueryParameter("keyword") ?: ""
        val section = uri.getQueryParameter("section") ?: ""
        lastAppLink = appLink
        val cachedBooks = tagBooksCache[section to keyword]
        // On a cache hit no LoadingState is sent and no search is made.
        if (cachedBooks != null) {
            tagBooksSubject.onNext(ComponentResource(SuccessState, cachedBooks))
            return
        }
        tagBooksSubject.onNext(ComponentResource(LoadingState, null))
        val books = searchRepository.searchBooks(section, keyword).map<Any>(
            { result -> result as List<*> }
        )
        val recovered = books.onErrorReturn(DispatchingFunction(6)::apply)
        val searchBook = recovered.doOnSuccess(HomeRxAdapter({ result: Any ->
            @Suppress("UNCHECKED_CAST")
            val found = result as List<Any>
            // The list is cached before it is emitted, so a later call with this section and
            // keyword is answered from the cache.
            tagBooksCache[section to keyword] = found
            tagBooksSubject.onNext(ComponentResource(SuccessState, found))
        }, 16)).subscribe()
        disposables.add(searchBook)
    }

    /** The retry path's names for the refresh steps: reset clears the paging state as onCleared does. */
    fun reset() = onCleared()

    /** The book list last handed on by updateBookList. */
    val items: ArrayList<Any>
        get() = bookList

    fun loadData(force: Boolean) = requestHomeData(force)

    fun requestTagBooks(appLink: String) = requestTagBooksResult(appLink)

    /** Guess-list pages: SuccessState with a page's books, EmptyResourceStatus at the end, ErrorState on failure. */
    val moreRecommendsSubject: PublishSubject<ComponentResource<List<Book>>> = PublishSubject.create()

    /** The next guess-list page, after the [offset] books already shown. */
    fun requestMoreRecommends(offset: Int) {
        val request = storeRepository.getStoreMoreRecommend(offset, null, "", null)
        disposables.add(request.subscribe({ result ->
            @Suppress("UNCHECKED_CAST")
            val books = result as List<Book>
            moreRecommendsSubject.onNext(ComponentResource(if (books.isEmpty()) EmptyResourceStatus else SuccessState, books))
        }, { error -> moreRecommendsSubject.onNext(ComponentResource(ErrorState(error), null)) }))
    }

    /**
     * Switches the ranking section at [index] to the rank title with id [titleId]: its books are
     * loaded and the section is shown again with that title selected, or in the error state.
     */
    fun requestRankingList(index: Int, titleId: Int) {
        val section = bookList.getOrNull(index) as? StoreRecommend ?: return
        val title = section.rankTitleList.firstOrNull { it.id == titleId } ?: return
        val request = homeStore.listRankingBook2(title.rankId.toString(), null, 0, 12)
        disposables.add(request.subscribe({ page ->
            @Suppress("UNCHECKED_CAST")
            val books = (page as PaginationModel<Book>).data
            val updated = section.copy(books = books, rankTitleList = section.rankTitleList.map { it.copy(selected = it.id == titleId) })
            updated.state = State.SUCCESS
            updateBookList(ArrayList(bookList.mapIndexed { i, item -> if (i == index) updated else item }))
        }, {
            val failed = section.copy(rankTitleList = section.rankTitleList.map { it.copy(selected = it.id == titleId) })
            failed.state = State.ERROR
            updateBookList(ArrayList(bookList.mapIndexed { i, item -> if (i == index) failed else item }))
        }))
    }
}
