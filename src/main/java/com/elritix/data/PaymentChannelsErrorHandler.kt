/*
 * Decides how a failed channel fetch ends the stream: it emits an empty list with hasMore false,
 * or passes the throwable on.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentChannelsModel
import io.reactivex.Emitter

internal class PaymentChannelsErrorHandler(
    private val model: PaymentChannelsModel?,
    private val refresh: Boolean,
    private val emitter: Emitter<PaymentChannelsModel>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // For example, refresh false always yields the empty list; refresh true with a null model
        // or empty channels emits the error instead.
        if (model?.channels?.isNotEmpty() == true || !refresh) {
            emitter.onNext(PaymentChannelsModel(emptyList(), false))
            emitter.onComplete()
        } else {
            emitter.onError(throwable)
        }
    }
}
