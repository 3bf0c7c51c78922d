/*
 * Builds Flowables that rerun a loader whenever their key is invalidated. createFlowable emits a
 * token once on subscription and again each time invalidate publishes that key through the shared
 * subject. Every token runs the callable on the io scheduler, and null results are dropped. load,
 * cacheOrLoad and delete simply forward to createFlowable and invalidate, so nothing is held
 * between loads.
 */
package com.elritix.common.transform

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

internal object RxStore {

    /**
     * This is only a marker emitted to trigger a reload.
     */
    val lock = Any()

    val subject = PublishSubject.create<String>()

    fun <T> createFlowable(key: String, callable: () -> T?): Flowable<T> {
        // With LATEST backpressure, invalidations that arrive while the callable runs collapse
        // into one pending reload.
        val flowable = Flowable.create<Any>({ emitter ->
            if (!emitter.isCancelled) {
                val disposable = getInvalidateTracker(key)
                    .doOnNext { emitter.onNext(lock) }
                    .subscribe()

                // Tying the invalidation subscription to the emitter means that cancelling the
                // Flowable also stops listening for the key.
                emitter.setDisposable(Disposables.fromAction {
                    disposable.dispose()
                })
            }
            if (!emitter.isCancelled) {
                // kick off stream!
                emitter.onNext(lock)
            }
        }, BackpressureStrategy.LATEST)
        return flowable.subscribeOn(Schedulers.io())
            .map { GenericHolder(callable()) }
            .filter { it.value != null }
            .map {
                @Suppress("UNCHECKED_CAST")
                it.value as T
            }
    }

    private fun getInvalidateTracker(key: String): Observable<String> {
        return subject.hide().filter { it == key }
    }

    fun invalidate(key: String) {
        subject.onNext(key)
    }

    /** createFlowable under the name the repositories call it by. */
    fun <T> load(key: String, loader: () -> T?): Flowable<T> = createFlowable(key, loader)

    /** The loader's value under [key]; it loads again after delete(key). */
    fun <T> cacheOrLoad(key: String, loader: () -> T?): Flowable<T> = createFlowable(key, loader)

    fun delete(key: String) = invalidate(key)
}
