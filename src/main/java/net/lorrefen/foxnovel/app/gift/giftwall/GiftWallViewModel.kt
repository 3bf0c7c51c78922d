/*
 * Loads the reward ranking for one book id from the repository and publishes it through two
 * BehaviorSubjects: one for the list and one for the page state. A request starts in init and can
 * be repeated. Each request's disposable is kept in compositeDisposable, which is disposed in
 * onCleared.
 */
package net.lorrefen.foxnovel.app.gift.giftwall

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import com.elritix.data.BookRewardRanking as Comment
import net.lorrefen.foxnovel.app.payment.log.PageState

class GiftWallViewModel(
    private val bookId: Int,
    private val bookRepo: BookDataRepository
) : ViewModel() {
    private val compositeDisposable = CompositeDisposable()

    val comments: BehaviorSubject<List<Comment>> = BehaviorSubject.create()
    val status: BehaviorSubject<PageState> = BehaviorSubject.create()

    init {
        requestBookRewardList()
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    /**
     * On success the list is emitted before its status. On error only LOAD_ERROR is emitted, so
     * comments keeps its previous list.
     */
    fun requestBookRewardList() {
        val bookReward = bookRepo.getBookRewardRanking(bookId)
            .doOnSuccess {
                comments.onNext(it)
                status.onNext(if (it.isEmpty()) PageState.EMPTY else PageState.LOADED)
            }
            .doOnError { status.onNext(PageState.LOAD_ERROR) }
            .subscribe({}, {})
        compositeDisposable.add(bookReward)
    }
}
