/*
 * Extension functions hang the error transformers on Single and Completable chains, each composing
 * a transformer that delegates to ExceptionTransform's resolvers.
 */
package com.elritix.common.transform

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single

/** The error transforms as the repositories call them: every error becomes a ResolvedErrorException. */
fun <T> Single<T>.applyCommonTransform(): Single<T> = compose(SingleErrorTransform())

/**
 * handleResponse only forwards to applyCommonTransform.
 */
fun <T> Single<T>.handleResponse(): Single<T> = applyCommonTransform()

fun Completable.applyCommonTransform(): Completable = compose(CompletableErrorTransform())

/**
 * The Completable counterpart of SingleErrorTransform.
 */
class CompletableErrorTransform : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource =
        upstream.compose(ExceptionTransform.CompletableErrorResolver())
}
