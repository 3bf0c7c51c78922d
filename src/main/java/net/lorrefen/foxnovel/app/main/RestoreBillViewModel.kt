package net.lorrefen.foxnovel.app.main

import androidx.lifecycle.ViewModel

import com.elritix.data.PurchaseDataRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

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
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
