/*
 * Drives the email-code step of account settings. It copies each email from the user stream into
 * toastSubject, sets emailState to INPUT_EMAIL at start and to SEND_CODE on a request, and reports
 * the request's outcome through four subjects. onCleared disposes the one CompositeDisposable,
 * which ends the user stream and any pending send.
 */
package net.lorrefen.foxnovel.app.settings.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import net.lorrefen.foxnovel.app.settings.email.EmailState
import com.elritix.common.transform.ExceptionTransform
import app.feedback.data.ApiStatus

class EmailViewModel(
    userRepository: UserDataRepository,
    private val authRepository: AuthDataRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val sendCodeSubject: PublishSubject<Boolean> = PublishSubject.create()

    val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * As a BehaviorSubject it replays the latest email to each new subscriber, so a screen that
     * subscribes late still gets it.
     */
    val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        // Two more subjects are created here but never kept.
        PublishSubject.create<Any>()
        PublishSubject.create<Any>()
    }

    val emailState: MutableLiveData<EmailState> = MutableLiveData()

    init {
        disposables.add(
            userRepository.rxUser()
                .doOnNext { toastSubject.onNext(it.email) }
                .subscribe()
        )

        emailState.value = EmailState.INPUT_EMAIL
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun sendBindEmailCode(email: String, type: String) {
        emailState.value = EmailState.SEND_CODE
        // On success, true is sent before the server's answer. On failure, false is sent before
        // the resolved code and description. onErrorComplete then swallows the error, so the bare
        // subscribe() has none left to pass on.
        val disposable = authRepository.sendNoLoginCode(email, type)
            .doOnSuccess { sendCodeSubject.onNext(true) }
            .doOnSuccess { codeSentSubject.onNext(it) }
            .doOnError { sendCodeSubject.onNext(false) }
            .doOnError { codeErrorSubject.onNext(ApiStatus(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc)) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
        disposables.add(disposable)
    }

    /** The server's answer to a sent code, and the failure of a send, as the account settings screen reads them. */
    val codeSentSubject: PublishSubject<ApiStatus> = PublishSubject.create()
    val codeErrorSubject: PublishSubject<ApiStatus> = PublishSubject.create()
}
