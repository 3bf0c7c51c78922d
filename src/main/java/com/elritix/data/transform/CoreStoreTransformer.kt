package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.Single

/** Passes a completed purchase on once the store's balance has been reloaded (ApiTransform's single form). */
class CoreStoreTransformer(private val coreStore: CoreStore) {
    fun <T : Any> transform(upstream: Single<T>): Single<T> = upstream.compose(ApiTransform.singleRefreshBalance(coreStore))
}
