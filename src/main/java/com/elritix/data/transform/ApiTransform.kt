package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer

// Each transformer reloads the user's balance into the local store and then passes the
// upstream value on unchanged; a failed reload is ignored and the value still goes through.
object ApiTransform {
    /**
     * The value is held back until the balance request finishes or fails, so downstream sees the
     * stored balance already updated.
     */
    fun <T : Any> singleRefreshBalance(coreStore: CoreStore): SingleTransformer<T, T> = SingleTransformer { upstream ->
        upstream.flatMap { t ->
            coreStore.network.body.userBalance()
                .doOnSuccess { coreStore.database.updateBalance(it.coin, it.bonus, it.ip) }
                .map { t }
                .onErrorReturn { t }
        }
    }

    /**
     * flatMapSingle runs one reload per item and may run them concurrently, so values can arrive
     * out of upstream order.
     */
    fun <T : Any> flowableRefreshBalance(coreStore: CoreStore): FlowableTransformer<T, T> = FlowableTransformer { upstream ->
        upstream.flatMapSingle { t ->
            coreStore.network.body.userBalance()
                .doOnSuccess { coreStore.database.updateBalance(it.coin, it.bonus, it.ip) }
                .map { t }
                .onErrorReturn { t }
        }
    }

    /**
     * Same as the Flowable variant: concurrent reloads, order not guaranteed.
     */
    fun <T : Any> observableRefreshBalance(coreStore: CoreStore): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.flatMapSingle { t ->
            coreStore.network.body.userBalance()
                .doOnSuccess { coreStore.database.updateBalance(it.coin, it.bonus, it.ip) }
                .map { t }
                .onErrorReturn { t }
        }
    }

    // Reloads the balance once the upstream completes.
    fun completableRefreshBalance(coreStore: CoreStore): CompletableTransformer = CompletableTransformer { upstream ->
        upstream.andThen(
            coreStore.network.body.userBalance()
                .doOnSuccess { coreStore.database.updateBalance(it.coin, it.bonus, it.ip) }
                .ignoreElement()
                .onErrorComplete()
        )
    }

    /** The transformers bound to one store, applied straight to an upstream, as the repositories call them. */
    operator fun invoke(coreStore: CoreStore): Bound = Bound(coreStore)

    @Suppress("UNCHECKED_CAST")
    class Bound(private val coreStore: CoreStore) {
        fun singleRefreshBalance(upstream: Single<*>): Single<Any> =
            (upstream as Single<Any>).compose(ApiTransform.singleRefreshBalance<Any>(coreStore))

        fun flowableRefreshBalance(upstream: Flowable<*>): Flowable<Any> =
            (upstream as Flowable<Any>).compose(ApiTransform.flowableRefreshBalance<Any>(coreStore))
    }
}
