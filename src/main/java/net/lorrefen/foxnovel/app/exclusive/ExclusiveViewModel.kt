package net.lorrefen.foxnovel.app.exclusive

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.RankDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.search.SearchRepository
import app.dispatch.DispatchingFunction
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import app.state.ComponentResource
import app.state.LoadingState2
import app.state.SuccessState
import java.util.ArrayList

/**
 * Loads the exclusive home feed for one channel and serves tag search results. Search results are
 * cached per section and keyword for as long as this view model lives.
 */
class ExclusiveViewModel(private val storeRepository: StoreDataRepository,
                         private val channelId: String,
                         private val searchRepository: SearchRepository) : ViewModel() {
    val disposables = CompositeDisposable()
    private val storeDataSource = RankDataRepository(RepositoryProvider.store)
    val homeSubject = WelvaNoUtils.newProcessor<ComponentResource<ArrayList<Any>>>("create(...)")
    /** Pages of recommendations as RecommendResultSubscriber hands them on. */
    val recommendSubject = WelvaNoUtils.newSubject<ComponentResource<domain.RecommendResult>>("create(...)")
    val refreshSubject = WelvaNoUtils.newProcessor<ComponentResource<MoreBooks>>("create(...)")
    val loadMoreSubject = WelvaNoUtils.newProcessor<ComponentResource<Any>>("create(...)")
    /**
     * Keyed by the section and keyword query parameters, so links that differ just in section keep
     * their own entries.
     */
    private val resultCache = mutableMapOf<Pair<String, String>, List<Any>>()
    val tagBooksSubject = WelvaNoUtils.newProcessor<ComponentResource<List<Any>>>("create(...)")
    private var currentAppLink = ""
    private val cachedItems = ArrayList<Any>()
    private val cacheExtra = mutableMapOf<String, Any>()
    var page = 0

    init {
        // Home data is requested once on construction. Later loads go through
        // requestHomeData(true).
        requestHomeData()
    }

    override fun onCleared() {
        page = 0
        currentAppLink = ""
        disposables.dispose()
    }

    /**
     * An empty list is ignored, so the last published items stay both on screen and in
     * cachedItems.
     */
    fun publishItems(items: ArrayList<Any>) {
        if (items.isNotEmpty()) {
            homeSubject.onNext(ComponentResource(SuccessState, items))
            cachedItems.clear()
            cachedItems.addAll(items)
        }
    }

    /** The first load, or a reload after an error (the retry button). */
    fun initLoad(isRefresh: Boolean) = requestHomeData(isRefresh)

    fun requestHomeData(isRefresh: Boolean = false) {
        val pageSource = storeRepository.getExclusiveRecommend(channelId, null, isRefresh).map(
            RxFunctionAdapter({ data: Any? ->
                page = 1
                data
            }, 10)
        )
        val itemsSource = pageSource.map(
            RxFunctionAdapter({ data: List<Any> -> ArrayList(data) }, 11)
        )
        val disposable = itemsSource.subscribe(
            RxFunctionAdapter({ items: ArrayList<Any> -> publishItems(items) }, 12),
            { homeSubject.onNext(ComponentResource(app.state.ErrorState(it), null)) }
        )
        disposables.add(disposable)
    }

    fun requestTagBooksResult(appLink: String) {
        currentAppLink = appLink
        val uri = Uri.parse(appLink.trim())
        // A missing keyword or section becomes an empty string rather than null.
        val keyword = uri.getQueryParameter("keyword") ?: ""
        val section = uri.getQueryParameter("section") ?: ""

        // Results already loaded for this section and keyword are served from the cache
        val cachedResult = resultCache[section to keyword]
        if (cachedResult != null) {
            tagBooksSubject.onNext(ComponentResource(SuccessState, cachedResult))
            return
        }

        // Loading is emitted only on a cache miss. A cached result goes straight to success.
        tagBooksSubject.onNext(ComponentResource(LoadingState2, null))
        val books = searchRepository.searchBooks(section, keyword).map(
            RxFunctionAdapter({ result: List<Any> -> ArrayList(result) }, 16)
        ).doOnSuccess(
            RxFunctionAdapter({ result: List<Any> -> resultCache[section to keyword] = result }, 8)
        )
        // On a search error, the value from DispatchingFunction(10) is emitted instead of the
        // error. That value is shown but not cached.
        val withFallback = SingleOnErrorReturn(books, DispatchingFunction(10), null)
        val disposable = withFallback.doOnSuccess(
            RxFunctionAdapter({ result: List<Any> ->
                if (currentAppLink == appLink) {
                    tagBooksSubject.onNext(ComponentResource(SuccessState, result))
                }
            }, 8)
        ).subscribe()
        disposables.add(disposable)
    }

    /** A page of the channel's more books, and the heading the list shows over them. */
    class MoreBooks(val books: List<app.feedback.data.Book>, val total: String)

    /** The channel's next books after the [offset] already shown: Success, or Empty at the end. */
    fun requestMoreRecommends(offset: Int) {
        disposables.add(storeRepository.getChannelMoreRecommend(offset, null, channelId, null).subscribe({ result ->
            @Suppress("UNCHECKED_CAST")
            val books = result as List<app.feedback.data.Book>
            refreshSubject.onNext(
                if (books.isEmpty()) ComponentResource(app.state.EmptyResourceStatus, null)
                else ComponentResource(SuccessState, MoreBooks(books, ""))
            )
        }, { refreshSubject.onNext(ComponentResource(app.state.ErrorState(it), null)) }))
    }
}
