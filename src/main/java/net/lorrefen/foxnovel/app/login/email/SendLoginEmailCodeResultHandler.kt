/*
 * Passes each ApiStatus unchanged to sendEmailSubject, separate from the stateSubject that carries
 * errors.
 */
package net.lorrefen.foxnovel.app.login.email

import app.feedback.data.ApiStatus

class SendLoginEmailCodeResultHandler(private val viewModel: EmailLoginViewModel) : Function1<ApiStatus, Unit> {
    override fun invoke(v: ApiStatus) = viewModel.sendEmailSubject.onNext(v)
}
