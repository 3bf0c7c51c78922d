package net.lorrefen.foxnovel.app.gift

import androidx.lifecycle.ViewModel as p1_2
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.subjects.PublishSubject
import app.feedback.data.UserInfo
import app.state.ComponentResource

/**
 * userDataRepository is used only in init; bookId and bookRepository stay available to callers.
 */
class RewardViewModel(val bookId: Int, userDataRepository: UserDataRepository, val bookRepository: BookDataRepository) : p1_2() {
    /**
     * Result subject.
     */
    val resultSubject: PublishSubject<ComponentResource<Any>> = WelvaNoUtils.newSubject("create(...)")

    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Latest user info.
     */
    val userInfoSubject: PublishSubject<UserInfo> = WelvaNoUtils.newSubject("create(...)")

    public override fun onCleared() {
        disposables.dispose()
    }

    init {
        // Each rxUser value is cast to UserInfo and pushed to userInfoSubject; any other type
        // throws.
        disposables.add(p_2(userDataRepository.rxUser(), Function1Bridge(0, { userInfoSubject.onNext(it as UserInfo) }), io.reactivex.internal.functions.b_2.d).e())
    }

}
