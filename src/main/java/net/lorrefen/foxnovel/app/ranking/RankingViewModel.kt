package net.lorrefen.foxnovel.app.ranking

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.RankDataRepository
import com.elritix.domain.model.RankingSelect
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import app.state.ErrorState
import net.lorrefen.foxnovel.app.payment.log.Function1Delegate
import app.state.ComponentResource
import app.state.LoadingState2
import app.state.SuccessState
import app.state.CompleteState
import app.state.EmptyResourceStatus
import app.feedback.data.Book
import app.feedback.data.RankingBook
import com.elritix.common.network.model.PaginationModel
import com.elritix.domain.model.RankingTab
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject

class RankingViewModel(val repository: RankDataRepository) : ViewModel() {
    val tabs = ArrayList<RankingSelect>()
    /**
     * Paging starts at 1; load-more asks for page + 1.
     */
    var page = 1
    val disposables = CompositeDisposable()
    val tabSubject = WelvaNoUtils.newSubject<ComponentResource<List<RankingSelect>>>("create(...)")
    val loadStateSubject = WelvaNoUtils.newProcessor<Pair<Boolean, Boolean>>("create(...)")

    /**
     * Tabs are requested as soon as the view model is created, before any screen asks.
     */
    init {
        requestRankingTabList()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestRankingTabList() {
        // LOADING is pushed before the request starts, so observers see it even when the cached
        // result arrives at once.
        tabSubject.onNext(ComponentResource(LoadingState2, null))
        val subscribe = repository.listRankingTabWithCache2(null)
                .map(Function1Delegate(17, { list -> ComponentResource(SuccessState, list) }))
                .onErrorReturn(Function1Delegate(18, { error -> ComponentResource(ErrorState(error as Throwable), null) }))
                .subscribe(Function1Delegate(19, { resource ->
                    // A loaded list replaces the tabs before observers hear of it.
                    ((resource as ComponentResource<*>).data as List<*>?)?.let { list ->
                        tabs.clear()
                        tabs.addAll(list.filterIsInstance<RankingSelect>())
                    }
                    @Suppress("UNCHECKED_CAST")
                    tabSubject.onNext(resource as ComponentResource<List<RankingSelect>>)
                }))
        // The subscription is kept with the view model so onCleared can release it.
        disposables.add(subscribe)
    }

    /** The ranking groups with their tabs, and the books of the chosen tab, as the ranking screen reads them. */
    val tabsSubject: BehaviorSubject<ComponentResource<List<RankingTab>>> = BehaviorSubject.create()
    val booksSubject: PublishSubject<ComponentResource<List<RankingBook>>> = PublishSubject.create()

    /** The tabs are loaded with the view model; the last answer is replayed to each screen that subscribes. */
    init {
        loadTabsFromServer()
    }

    /** The ranking groups with their tabs, under the name the home ranking screen reads. */
    fun getRankingTabData(): BehaviorSubject<ComponentResource<List<RankingTab>>> = tabsSubject

    /** The ranking groups and tabs, from the cache first and then from the backend. */
    fun loadTabsFromServer() {
        tabsSubject.onNext(ComponentResource(LoadingState2, null))
        disposables.add(repository.listRankingTabWithCache2(null).subscribe({
            @Suppress("UNCHECKED_CAST")
            tabsSubject.onNext(ComponentResource(SuccessState, it as List<RankingTab>))
        }, { tabsSubject.onNext(ComponentResource(ErrorState(it), null)) }))
    }

    private val loadedBooks = ArrayList<RankingBook>()

    /** Page [page] (from 1) of the ranking [rankId]; an empty later page ends the list. */
    fun requestRankingList(rankId: Int, page: Int) {
        this.page = page
        if (page == 1) booksSubject.onNext(ComponentResource(LoadingState2, null))
        disposables.add(repository.listRankingBook2(rankId.toString(), null, (page - 1) * PAGE_SIZE, PAGE_SIZE).subscribe({
            @Suppress("UNCHECKED_CAST")
            val books = (it as PaginationModel<Book>).data.map(::rankingBookOf)
            // The screen shows the whole list so far on every page, so the pages are kept here.
            if (page == 1) loadedBooks.clear()
            loadedBooks.addAll(books)
            booksSubject.onNext(
                when {
                    books.isNotEmpty() -> ComponentResource(SuccessState, ArrayList(loadedBooks))
                    page == 1 -> ComponentResource(EmptyResourceStatus, null)
                    else -> ComponentResource(CompleteState, null)
                }
            )
        }, { booksSubject.onNext(ComponentResource(ErrorState(it), null)) }))
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/** A ranked book as the ranking lists show it, from the backend's book. */
internal fun rankingBookOf(book: Book): RankingBook =
    RankingBook(book.id, book.name, book.intro, book.category, book.cover, book.score, book.totalPv ?: "0", book.tags).apply {
        recId = book.dataId.orEmpty()
        traceId = book.traceId.orEmpty()
    }
