package net.lorrefen.foxnovel.app.search

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.RecommendDataRepository
import com.elritix.data.search.SearchRepository
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.subjects.BehaviorSubject
import app.state.ComponentResource

/**
 * Feeds three subjects, search history, hot keywords and recommendations, from independent
 * requests.
 */
class SearchHintViewModel(
    private val mRepository: SearchRepository,
    mRecommendRepository: RecommendDataRepository
) : ViewModel() {

    val hotSubject: BehaviorSubject<List<String>> = WelvaNoUtils.newProcessor("create(...)")
    val disposables: CompositeDisposable = CompositeDisposable()
    val recommendSubject: BehaviorSubject<SearchRecommend> = WelvaNoUtils.newProcessor("create(...)")
    val historySubject: BehaviorSubject<List<String>> = WelvaNoUtils.newProcessor("create(...)")

    /**
     * Loads on construction so observers receive data without calling refresh themselves.
     */
    init {
        refresh()
    }

    override fun onCleared() {
        // Disposes every subscription added in refresh once the view model is cleared.
        disposables.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    fun refresh() {
        // The five most recent search keywords
        val historyObservable = mRepository.getSearchHistory(5).toObservable()
        val onSingle: (Any?) -> Unit = { historySubject.onNext(it as List<String>) }
        val successHistory = ActionHandler(3, onSingle)
        // Errors are swallowed, so a failed request leaves historySubject without a new value.
        val onHistoryError: (Any?) -> Unit = {}
        val errorHistory = ActionHandler(4, onHistoryError)
        val historyDisposable = historyObservable.subscribe(successHistory, errorHistory, Functions.EMPTY_ACTION)

        val flowable = mRepository.getHotWords()
        val onFlowable: (Any?) -> Unit = { hotSubject.onNext(it as List<String>) }
        val successHot = ActionHandler(5, onFlowable)
        val onHotError: (Any?) -> Unit = {}
        val errorHot = ActionHandler(6, onHotError)
        // RequestMax requests an unbounded number of items, so every hot keyword emission reaches
        // hotSubject.
        val hotDisposable = flowable.subscribe(successHot, errorHot, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)

        val singleToObservable = mRepository.getSearchRecommend().toObservable()
        val onRecommend: (Any?) -> Unit = { SearchRecommend.of(it as ComponentResource<*>)?.let(recommendSubject::onNext) }
        val successRecommend = ActionHandler(7, onRecommend)
        val onRecommendError: (Any?) -> Unit = {}
        val errorRecommend = ActionHandler(8, onRecommendError)
        val recommendDisposable = singleToObservable.subscribe(successRecommend, errorRecommend, Functions.EMPTY_ACTION)

        // Registering the three subscriptions here ties their lifetime to onCleared.
        disposables.add(historyDisposable)
        disposables.add(hotDisposable)
        disposables.add(recommendDisposable)
    }

    /** The search repository, readable by the deferred history tasks. */
    val repository: SearchRepository get() = mRepository

    /** The history list last shown, so a row's index names its keyword. */
    private val history = ArrayList<String>()

    init {
        disposables.add(historySubject.subscribe { history.clear(); history.addAll(it) })
    }

    /** Another batch of recommendations, for the "more" button while the search box is empty. */
    fun changeRecommend() {
        disposables.add(mRepository.getSearchRecommend().subscribe({ SearchRecommend.of(it)?.let(recommendSubject::onNext) }, {}))
    }

    /** Clears the stored history; the history stream then sends the empty list. */
    fun clearHis() {
        disposables.add(Completable.fromAction { mRepository.clearSearchHistory() }.subscribeOn(Schedulers.io()).subscribe({}, {}))
    }

    /** Deletes the keyword shown at index. */
    fun removeHis(index: Int) {
        val keyword = history.getOrNull(index) ?: return
        disposables.add(Completable.fromAction { mRepository.deleteSearchHistory(keyword) }.subscribeOn(Schedulers.io()).subscribe({}, {}))
    }

    /** Keeps a tapped hint keyword in the search history. */
    fun searchHint(keyword: String): Completable = Completable.fromAction { mRepository.saveSearchHistory(keyword) }

    /** The history was cleared: the hints show none. */
    fun deleteHints() = historySubject.onNext(emptyList())
}
