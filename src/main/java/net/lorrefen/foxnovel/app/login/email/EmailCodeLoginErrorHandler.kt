/*
 * Converts a throwable through ExceptionTransform.resolveError into an ApiStatus of code and
 * description, then emits it on the view model's stateSubject.
 */
package net.lorrefen.foxnovel.app.login.email

import app.feedback.data.ApiStatus

class EmailCodeLoginErrorHandler(private val viewModel: EmailLoginViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) = viewModel.stateSubject.onNext(
        ApiStatus(com.elritix.common.transform.ExceptionTransform.resolveError(e).code, com.elritix.common.transform.ExceptionTransform.resolveError(e).desc)
    )
}
