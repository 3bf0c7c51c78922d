/*
 * Turns any error, whatever its kind, into one new value pushed to the model's logoutSubject.
 */
package net.lorrefen.foxnovel.app.profile.nickname

internal class LogOutErrorHandler(val model: NickViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.logoutSubject.onNext(Any())
    }
}
