package net.lorrefen.foxnovel.app.login.email

import app.feedback.data.ApiStatus

/**
 * Failures become an ApiStatus on stateSubject, so the subject never receives onError and keeps
 * emitting.
 */
class EmailCodeLoginErrorHandler(private val viewModel: EmailLoginViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) = viewModel.stateSubject.onNext(
        ApiStatus(android.support.v4.media.session.StatusBarHelper.resolveError(e).code, android.support.v4.media.session.StatusBarHelper.resolveError(e).desc)
    )
}
