/*
 * Streams the current user from the repository into userInfoSubject and sends reward requests
 * whose success or error is reported through resultSubject. All subscriptions sit in disposables,
 * which onCleared disposes.
 */
package net.lorrefen.foxnovel.app.gift

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.feedback.data.UserInfo
import app.state.ComponentResource

class RewardViewModel(val bookId: Int, userDataRepository: UserDataRepository, val bookRepository: BookDataRepository) : ViewModel() {
    /**
     * Result subject.
     */
    val resultSubject: PublishSubject<ComponentResource<Pair<Int, Int>>> = WelvaNoUtils.newSubject("create(...)")

    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Latest user info.
     */
    val userInfoSubject: BehaviorSubject<UserInfo> = WelvaNoUtils.newProcessor("create(...)")

    public override fun onCleared() {
        disposables.dispose()
    }

    init {
        disposables.add(userDataRepository.rxUser().doOnNext(Function1Bridge(0, { userInfoSubject.onNext(it as UserInfo) })).subscribe())
    }

    /** Sends the gift to the book: success reports (giftId, type) through resultSubject, a failure its error state. */
    fun reward(giftId: Int, type: Int) {
        // No observeOn is applied, so results reach resultSubject on whichever thread the request
        // finishes on; observers must switch threads themselves.
        disposables.add(
            bookRepository.rewardBook(bookId, giftId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(RewardPairEmitter(this, giftId, type), io.reactivex.functions.Consumer { RewardErrorConsumer(this)(it) })
        )
    }
}
