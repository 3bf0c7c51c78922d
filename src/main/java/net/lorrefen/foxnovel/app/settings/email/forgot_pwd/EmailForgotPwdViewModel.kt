/*
 * Drives a forgot-password flow by email: it loads the user's address, sends a code, checks it,
 * sets the new password and paces code resends with a timer. Screen state lives in stateLiveData;
 * it starts at INPUT_EMAIL and is moved by changeState. Each repository call reports success on
 * its own subject. Failures are resolved into an ApiStatus, sent to errorSubject, and then
 * swallowed. All subscriptions are collected in one CompositeDisposable, which is disposed in
 * onCleared.
 */
package net.lorrefen.foxnovel.app.settings.email.forgot_pwd

import com.elritix.common.transform.ExceptionTransform
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import app.feedback.data.ApiStatus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import net.lorrefen.foxnovel.app.settings.email.EmailState
import io.reactivex.Observable
import schedulers.SchedulerHolder
import java.util.concurrent.TimeUnit

class EmailForgotPwdViewModel(
    private val userRepository: UserDataRepository,
    private val authRepository: AuthDataRepository
) : ViewModel() {
    val emailSubject: PublishSubject<CharSequence> = WelvaNoUtils.createSubject("create(...)")
    val codeSubject: PublishSubject<ApiStatus> = WelvaNoUtils.createSubject("create(...)")
    val errorSubject: BehaviorSubject<ApiStatus> = WelvaNoUtils.createStateSubject("create(...)")
    val resendSubject: PublishSubject<Unit> = WelvaNoUtils.createSubject("create(...)")
    val timerSubject: PublishSubject<Long> = WelvaNoUtils.createSubject("create(...)")
    val stateLiveData: MutableLiveData<EmailState> = MutableLiveData()
    val resultSubject: BehaviorSubject<Boolean> = WelvaNoUtils.createStateSubject("create(...)")
    private val disposables = CompositeDisposable()
    /**
     * Kept so that a later timerResend call can cancel the countdown it replaces.
     */
    private var resendTimerObserver: LambdaObserver<Long>? = null

    init {
        // Starts watching the user before the first state is set. Every user emission pushes its
        // email to emailSubject for as long as the ViewModel lives.
        requestUserInfo()
        stateLiveData.value = EmailState.INPUT_EMAIL
    }

    private fun requestUserInfo() {
        val disposable = userRepository.rxUser()
            .doOnNext { emailSubject.onNext(it.email) }
            .subscribe()
        disposables.add(disposable)
    }

    fun sendBindEmailCode(
        email: String,
        type: String
    ) {
        authRepository
            .sendNoLoginCode(email, type).doOnSuccess {
                codeSubject.onNext(it)
            }.doOnError {
                errorSubject.onNext(ApiStatus(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc))
            }.toCompletable().onErrorComplete().subscribe().let {
                disposables.add(it)
            }
    }

    /** A right code moves the flow on (resendSubject); a wrong one is reported on errorSubject. */
    fun verifyEmailCode(email: String, type: String, code: String) {
        authRepository.checkEmailCodeNoLogin(email, type, code)
            .doOnSuccess { resendSubject.onNext(Unit) }
            .doOnError { errorSubject.onNext(ApiStatus(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc)) }
            .ignoreElement().onErrorComplete().subscribe()
            .let { disposables.add(it) }
    }

    /** Sets the new password; success ends the flow (timerSubject), a failure goes to errorSubject. */
    fun setEmailPass(email: String, code: String, pass: String, type: String) {
        authRepository.changePass(email, code, pass, type)
            .doOnSuccess { timerSubject.onNext(0L) }
            .doOnError { errorSubject.onNext(ApiStatus(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc)) }
            .ignoreElement().onErrorComplete().subscribe()
            .let { disposables.add(it) }
    }

    fun changeState(state: EmailState) {
        stateLiveData.value = state
    }

    fun timerResend() {
        // CompositeDisposable.remove also disposes what it removes, so a pending countdown is
        // cancelled before a new one starts. On the first call the field is null and nothing is
        // removed.
        resendTimerObserver?.apply { disposables.remove(this) }
        // Observable.timer emits a single 0L after 30 seconds on the default scheduler and then
        // completes; that value is forwarded to timerSubject.
        resendTimerObserver = Observable
            .timer(30, TimeUnit.SECONDS, SchedulerHolder.defaultScheduler)
            .doOnNext { timerSubject.onNext(it) }
            .subscribe()
            .also { disposables.add(it) } as LambdaObserver<Long>
    }

    override fun onCleared() {
        // Disposing here stops the user stream, any pending request and the resend timer, so none
        // of them pushes to the subjects after the ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
