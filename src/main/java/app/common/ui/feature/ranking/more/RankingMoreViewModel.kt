package app.common.ui.feature.ranking.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feedback.data.RankingBook
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import com.elritix.data.RankDataRepository
import com.elritix.domain.model.RankingTab
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import net.lorrefen.domain.model.RankingType
import net.lorrefen.foxnovel.app.ranking.rankingBookOf

/**
 * The more-rankings screen. Without a type it loads the ranking types (every tab of the
 * backend's ranking groups, the type being the ranking's id) for the tab row; with a type it
 * loads that ranking's books.
 */
class RankingMoreViewModel(private val type: String, private val repository: RankDataRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    val mRankingType: BehaviorSubject<List<RankingType>> = BehaviorSubject.create()
    val mRankingTypeError: PublishSubject<Throwable> = PublishSubject.create()
    val mRankBookList: BehaviorSubject<ComponentResource<List<RankingBook>>> = BehaviorSubject.create()

    init {
        if (type.isEmpty()) requestRankingTypes() else refresh()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestRankingTypes() {
        disposables.add(repository.listRankingTabWithCache2(null).subscribe({ tabs ->
            @Suppress("UNCHECKED_CAST")
            mRankingType.onNext((tabs as List<RankingTab>).flatMap { tab ->
                tab.rankingSelectList.map { RankingType(it.rankId.toString(), it.rankTitle) }
            })
        }, { mRankingTypeError.onNext(it) }))
    }

    /** The ranking's books from the top. */
    fun refresh() {
        mRankBookList.onNext(ComponentResource(LoadingState2, null))
        disposables.add(repository.listRankingBook2(type, null, 0, PAGE_SIZE).subscribe({ page ->
            val books = (page as com.elritix.common.network.model.PaginationModel<*>).data
                .map { rankingBookOf(it as app.feedback.data.Book) }
            mRankBookList.onNext(ComponentResource(if (books.isEmpty()) EmptyResourceStatus else SuccessState, books))
        }, { mRankBookList.onNext(ComponentResource(ErrorState(it), null)) }))
    }

    /** Builds the view model for the ranking [type], or for the type list when it is empty. */
    class Factory(private val type: String = "") : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RankingMoreViewModel(type, RankDataRepository(RepositoryProvider.store)) as T
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
