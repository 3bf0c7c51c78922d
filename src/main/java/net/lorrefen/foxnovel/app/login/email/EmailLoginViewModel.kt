package net.lorrefen.foxnovel.app.login.email

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.AuthDataRepository
import io.reactivex.disposables.CompositeDisposable

class EmailLoginViewModel(
    val authRepository: AuthDataRepository
) : ViewModel() {

    val disposables = CompositeDisposable()

    val sendEmailSubject: PublishSubject<Any?> = WelvaNoUtils.createEventSubject("create(...)")

    val stateSubject: BehaviorSubject<Any?> = WelvaNoUtils.createStateSubject("create(...)")
    val resultSubject: PublishSubject<Any?> = WelvaNoUtils.createEventSubject("create(...)")

    /**
     * Disposes pending requests so no result is pushed after the model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }

    fun sendLoginEmailCode(email: String) {
        // Success and failure both reach sendEmailSubject, and onErrorComplete then swallows the
        // error so subscribe() without an error handler does not fail.
        val disposable = authRepository
            .sendNoLoginCode(email, "login")
            .doOnSuccess(Function1Consumer(0) { sendEmailSubject.onNext(it) })
            .doOnError(Function1Consumer(1) { sendEmailSubject.onNext(it) })
            .toCompletable()
            .onErrorComplete()
            .subscribe()
        disposables.add(disposable)
    }

    fun emailCodeLogin(email: String, code: String) {
        // Same shape as above, but results and errors feed resultSubject.
        val disposable = authRepository
            .emailCodeLogin(0, email, code)
            .doOnSuccess(Function1Consumer(2) { resultSubject.onNext(it) })
            .doOnError(Function1Consumer(3) { resultSubject.onNext(it) })
            .toCompletable()
            .onErrorComplete()
            .subscribe()
        disposables.add(disposable)
    }
}
