package net.lorrefen.foxnovel.app.main

import androidx.lifecycle.ViewModel

import com.elritix.data.PurchaseDataRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import model.PaymentOrderResult
import net.lorrefen.foxnovel.app.payment.CompleteOrder

/**
 * paymentClients is keyed by payment provider; payments whose provider has no client here are
 * dropped before any restore runs.
 */
class RestoreBillViewModel(
    val repo: PurchaseDataRepository,
    val paymentClients: Map<String, @JvmSuppressWildcards IPayment>,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val subject = PublishSubject.create<Unit>()

    /** Purchases the store still holds, handed in by the main screen: each is completed with the server, then finished in its store. */
    val completeOrders: PublishSubject<CompleteOrder> = PublishSubject.create()

    /** Restores the stored orders whose purchase went through (the main screen calls it once the store is ready). */
    fun restore() = subject.onNext(Unit)

    init {
        // Each emission of the subject runs the restore chain.
        disposables.add(
            subject.observeOn(Schedulers.io())
                .map { repo.syncAndGetRemainingConsumablePayments() }
                .map { payments -> payments.filter { it.provider in paymentClients } }
                .doOnNext { payments ->
                    payments.forEach {
                        // The !! holds because the list was already filtered to providers present
                        // in paymentClients. onErrorComplete turns a failed restore into
                        // completion, so this bare subscribe() never receives an error.
                        paymentClients[it.provider]!!.restoreAndCompleteOrder(it).onErrorComplete().subscribe()
                    }
                }
                .subscribe()
        )
        disposables.add(
            completeOrders.observeOn(Schedulers.io())
                .map { CompleteOrderActionDisposable1(this)(it) }
                .concatMapSingle { order ->
                    CompleteOrderActionDisposable2(this)(order)
                        .map { (it as PaymentOrderResult).apply { purchaseToken = order.purchaseToken; sku = order.sku } }
                }
                .doOnNext { CompleteOrderActionDisposable3(this)(it) }
                .subscribe({}, {})
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
