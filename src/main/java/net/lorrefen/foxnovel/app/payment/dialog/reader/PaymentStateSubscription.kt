/*
 * Subscribes on the main thread to the view model's loadingState and passes each emission to
 * PaymentStateConsumer. The caller holds the returned Disposable.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

internal class PaymentStateSubscription(private val fragment: ReaderPaymentDialogFragment) : () -> Disposable {
    override fun invoke(): Disposable = fragment.viewModel.loadingState
        .hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(PaymentStateConsumer(fragment))
        .subscribe()
}
