/*
 * Sends and confirms a verification code for adding an email to the account through the auth
 * repository, and reports the results on subjects a screen subscribes to. Each call builds its own
 * chain, kept in one CompositeDisposable. A result goes to that call's subject, and a failure is
 * resolved into an ApiStatus and pushed to errorSubject. The error is then swallowed by
 * onErrorComplete, so a failed request ends quietly and never reaches subscribe().
 */
package net.lorrefen.foxnovel.app.settings.email

import io.reactivex.subjects.BehaviorSubject
import com.elritix.common.transform.ExceptionTransform
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import app.feedback.data.ApiStatus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class EmailSetupViewModel(
    private val userRepository: UserDataRepository,
    private val authRepository: AuthDataRepository
) : ViewModel() {

    val bindEmailCodeSubject: PublishSubject<ApiStatus> = WelvaNoUtils.createSubject("create(...)")
    val setEmailCodeSubject: PublishSubject<ApiStatus> = WelvaNoUtils.createSubject("create(...)")
    /**
     * As a BehaviorSubject, it hands the latest error to a subscriber that joins later, so a
     * screen that reattaches still sees the last failure.
     */
    val errorSubject: BehaviorSubject<ApiStatus> = WelvaNoUtils.createStateSubject("create(...)")

    private val disposables = CompositeDisposable()

    fun sendBindEmailCode(
        email: String,
        type: String
    ) {
        authRepository
                .sendNoLoginCode(email, type)
                .doOnSuccess { bindEmailCodeSubject.onNext(it) }
                .doOnError { errorSubject.onNext(ApiStatus(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc)) }
                .toCompletable()
                .onErrorComplete()
                .subscribe()
                .let { disposables.add(it) }
    }

    fun setEmailCode(
        email: String,
        type: String,
        code: String
    ) {
        // doOnError sits before flatMap, so if the code succeeds but the user reload fails, that
        // failure is not pushed to errorSubject. It is only swallowed by onErrorComplete.
        authRepository
                .setEmailCode(email, code, type)
                .doOnSuccess { setEmailCodeSubject.onNext(it) }
                .doOnError { errorSubject.onNext(ApiStatus(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc)) }
                // Reload the user once the email has been set
                .flatMap { userRepository.getUserInfo() }
                .toCompletable()
                .onErrorComplete()
                .subscribe()
                .let {
                    disposables.add(it)
                }
    }
}
