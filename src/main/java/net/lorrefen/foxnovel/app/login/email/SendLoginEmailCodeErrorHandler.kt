package net.lorrefen.foxnovel.app.login.email

import app.feedback.data.ApiStatus

/**
 * Send-code failures share stateSubject with login failures, so one observer sees both as
 * ApiStatus.
 */
class SendLoginEmailCodeErrorHandler(private val viewModel: EmailLoginViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) = viewModel.stateSubject.onNext(
        ApiStatus(android.support.v4.media.session.StatusBarHelper.resolveError(e).code, android.support.v4.media.session.StatusBarHelper.resolveError(e).desc)
    )
}
