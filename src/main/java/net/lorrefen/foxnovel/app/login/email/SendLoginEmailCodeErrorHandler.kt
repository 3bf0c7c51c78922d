/*
 * Maps a throwable through ExceptionTransform.resolveError to an ApiStatus on stateSubject, the
 * same subject EmailCodeLoginErrorHandler feeds.
 */
package net.lorrefen.foxnovel.app.login.email

import app.feedback.data.ApiStatus

class SendLoginEmailCodeErrorHandler(private val viewModel: EmailLoginViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) = viewModel.stateSubject.onNext(
        ApiStatus(com.elritix.common.transform.ExceptionTransform.resolveError(e).code, com.elritix.common.transform.ExceptionTransform.resolveError(e).desc)
    )
}
