/*
 * Holds the sign-in state for the lottery screen in BehaviorSubjects, so a new subscriber first
 * receives the latest value. A user-stream subscription starts at construction and relays each
 * user into userSubject. requestSignList maps the repository's sign data into a WelfareSign and
 * pushes it to signListSubject. All subscriptions live in disposables and are cleared when the
 * view model is cleared.
 */
package net.lorrefen.foxnovel.app.lottery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.domain.model.DialogRecommend
import app.feedback.data.UserInfo as User
import com.app.domain.model.WelfareSign
import com.app.domain.model.SignDay
import com.elritix.data.UserDataRepository as UserRepository
import com.elritix.data.BenefitsDataRepository as WelfareRepository
import app.state.ComponentResource as Resource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import group.deny.english.injection.RepositoryProvider

class LotteryViewModel(
    private val repository: WelfareRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()
    var signListSubject = BehaviorSubject.create<WelfareSign>()
    var signResultSubject = BehaviorSubject.create<Resource<DialogRecommend>>()
    val userSubject = BehaviorSubject.create<User>()

    init {
        // Subscribes at construction, so userSubject may already hold a user before any view
        // subscribes.
        disposables.add(
            userRepository.observeUser()
                .doOnNext {
                    userSubject.onNext(it)
                }
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Each call adds another subscription to disposables; the subscriptions are only cleared in
     * onCleared.
     */
    fun requestSignList() {
        disposables.add(
            repository.listSign().map { sign -> WelfareSign(sign.data.mapIndexed { i, day -> SignDay(i + 1, if (day.status == 1) "signed" else "") }) }.subscribe({
                signListSubject.onNext(it)
            }, Throwable::printStackTrace)
        )
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds only LotteryViewModel, with repositories from RepositoryProvider. Any other
            // requested class throws IllegalArgumentException.
            return if (modelClass.isAssignableFrom(LotteryViewModel::class.java)) {
                LotteryViewModel(
                    RepositoryProvider.provideWelfareRepository(),
                    RepositoryProvider.provideUserRepository()
                ) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
        }
    }
}
