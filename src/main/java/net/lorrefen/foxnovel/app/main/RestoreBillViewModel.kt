package net.lorrefen.foxnovel.app.main

import androidx.lifecycle.ViewModel

import com.elritix.data.PurchaseDataRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.d0_2
import io.reactivex.internal.operators.observable.p_2
import io.reactivex.subjects.f

import scheduler.SchedulerProvider

/**
 * paymentClients is keyed by payment provider; payments whose provider has no client here are
 * dropped before any restore runs.
 */
class RestoreBillViewModel(
    private val repo: PurchaseDataRepository,
    private val paymentClients: Map<Int, @JvmSuppressWildcards IPayment>,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val subject = f.create<Unit>()

    init {
        // Each emission of the subject runs the restore chain.
        disposables.add(
            d0_2(
                p_2(
                    p_2(
                        subject.observeOn(SchedulerProvider.io),
                        { repo.syncAndGetRemainingConsumablePayments() },
                        2
                    ),
                    { payments -> payments.filter { it.provider in paymentClients } },
                    1
                ),
                { payments ->
                    payments.forEach {
                        // The !! holds because the list was already filtered to providers present
                        // in paymentClients. onErrorComplete turns a failed restore into
                        // completion, so this bare subscribe() never receives an error.
                        paymentClients[it.provider]!!.restoreAndCompleteOrder(it).onErrorComplete().subscribe()
                    }
                },
                Functions.c,
                1
            ).subscribe()
        )
    }

    override fun onCleared() {
        disposables.e()
    }
}
