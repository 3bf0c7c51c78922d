package com.elritix.common.transform

import io.reactivex.Single
import io.reactivex.SingleTransformer

/** Passes values through and turns every error into a ResolvedErrorException. */
class SingleErrorTransform<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): Single<T> =
        upstream.compose(ExceptionTransform.SingleErrorResolver())
}
