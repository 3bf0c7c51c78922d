/*
 * Forwards each Boolean result unchanged to the view model's resultSubject.
 */
package net.lorrefen.foxnovel.app.login.email

class EmailCodeLoginResultHandler(private val viewModel: EmailLoginViewModel) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) = viewModel.resultSubject.onNext(result)
}
