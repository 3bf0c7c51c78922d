/*
 * Error step for a recommend fetch: a null or empty books list passes the error on, and any books
 * make the stream complete.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import io.reactivex.Emitter

private class RecommendCacheErrorHandler(
    private val recommend: RecommendModel,
    private val emitter: Emitter<RecommendModel>
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (recommend.books.isNullOrEmpty()) emitter.onError(e) else emitter.onComplete()
    }
}
