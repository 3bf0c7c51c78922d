/*
 * Error step for a Recommend2 fetch: it errors only when refresh is true and the held model has no
 * books. For example, refresh false with empty books still completes.
 */
package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import io.reactivex.Emitter

private class Recommend2CacheErrorHandler(
    private val recommend: Recommend2Model,
    private val refresh: Boolean,
    private val emitter: Emitter<Recommend2Model>
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (recommend.books?.isNotEmpty() == true || !refresh) {
            emitter.onComplete()
        } else {
            emitter.onError(e)
        }
    }
}
