/*
 * Exposes the current user, a balance trigger and the list of history users to the UI through
 * three BehaviorSubjects. Construction starts three subscriptions at once. Two of them copy each
 * emission from the repository's user and history-user streams into the matching subject. The
 * third watches balanceSubject and asks the repository to reload user info. All three
 * subscriptions are held in one CompositeDisposable, which onCleared disposes.
 */
package net.lorrefen.foxnovel.app.wallet

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.UserDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.feedback.data.UserInfo
import java.util.concurrent.TimeUnit

class WalletViewModel(val repository: UserDataRepository) : ViewModel() {
    val userInfoSubject: BehaviorSubject<UserInfo> = WelvaNoUtils.newProcessor("create(...)")
    val balanceSubject: BehaviorSubject<Int> = WelvaNoUtils.newProcessor("create(...)")
    val historyUserSubject: BehaviorSubject<List<UserInfo>> = WelvaNoUtils.newProcessor("create(...)")

    val disposables = CompositeDisposable()

    init {
        requestUserInfo()
        observerBalanceAction()
        observerHistoryUser()
    }

    private fun requestUserInfo() {
        val disposable = repository.rxUser()
            .doOnNext { userInfoSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    private fun observerBalanceAction() {
        // A value pushed here only triggers a reload. It is filtered, debounced and then dropped,
        // so the number itself is never used.
        val disposable = balanceSubject
            .filter { RepositoryProvider.store.userId > 0 }
            .debounce(300, TimeUnit.MILLISECONDS)
            .flatMapCompletable {
                repository
                    .getUserInfo()
                    .ignoreElement()
                    .onErrorComplete()
            }
            .subscribe()
        disposables.add(disposable)
    }

    private fun observerHistoryUser() {
        val disposable = repository.rxHistoryUsers()
            .doOnNext { historyUserSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
