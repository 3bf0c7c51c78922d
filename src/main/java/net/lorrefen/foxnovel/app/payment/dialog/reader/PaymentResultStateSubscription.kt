/*
 * Subscribes on the main thread to the view model's paymentResultState and feeds each emission to
 * PaymentChannelsConsumer. The caller holds the returned Disposable.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

internal class PaymentResultStateSubscription(private val fragment: ReaderPaymentDialogFragment) : () -> Disposable {
    override fun invoke(): Disposable = fragment.viewModel.paymentResultState
        .hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(PaymentChannelsConsumer(fragment))
        .subscribe()
}
