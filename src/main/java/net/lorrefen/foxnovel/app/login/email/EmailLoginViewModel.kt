package net.lorrefen.foxnovel.app.login.email

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.AuthDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.feedback.data.ApiStatus

class EmailLoginViewModel(
    val authRepository: AuthDataRepository
) : ViewModel() {

    val disposables = CompositeDisposable()

    val sendEmailSubject: PublishSubject<Any?> = WelvaNoUtils.createEventSubject("create(...)")

    val stateSubject: BehaviorSubject<ApiStatus> = WelvaNoUtils.createStateSubject("create(...)")
    val resultSubject: PublishSubject<Any?> = WelvaNoUtils.createEventSubject("create(...)")

    /**
     * Disposes pending requests so no result is pushed after the model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }

    fun sendLoginEmailCode(email: String) {
        // A sent code reaches sendEmailSubject and a failure, as its code and description,
        // stateSubject; onErrorComplete then swallows the error so subscribe() without an error
        // handler does not fail.
        codeSent = false
        codeFailed = false
        val disposable = authRepository
            .sendNoLoginCode(email, "login")
            .doOnSuccess(Function1Consumer(0) { codeSent = true; sendEmailSubject.onNext(it) })
            .doOnError(Function1Consumer(1) {
                codeFailed = true
                val error = com.elritix.common.transform.ExceptionTransform.resolveError(it as Throwable)
                stateSubject.onNext(ApiStatus(error.code, error.desc))
            })
            .toCompletable()
            .onErrorComplete()
            .subscribe()
        disposables.add(disposable)
    }

    fun emailCodeLogin(email: String, code: String) {
        // A login goes to resultSubject and a failure, as its code and description, to
        // stateSubject, which the verify screen shows as the error.
        val disposable = authRepository
            .emailCodeLogin(0, email, code)
            .doOnSuccess(Function1Consumer(2) { resultSubject.onNext(it) })
            .doOnError(Function1Consumer(3) {
                val error = com.elritix.common.transform.ExceptionTransform.resolveError(it as Throwable)
                stateSubject.onNext(ApiStatus(error.code, error.desc))
            })
            .toCompletable()
            .onErrorComplete()
            .subscribe()
        disposables.add(disposable)
    }

    /** Whether the last code request has answered: sent (emailSend) or failed (needFetch); the email screen shows its spinner only while neither has. */
    private var codeSent = false
    private var codeFailed = false

    fun emailSend(): Boolean = codeSent

    fun needFetch(): Boolean = codeFailed
}
