/*
 * Creates a new, empty RxJava CompositeDisposable on every call, so no two callers get the same
 * one.
 */
package net.lorrefen.foxnovel.app.bookdetail

import io.reactivex.disposables.CompositeDisposable

internal object DisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
