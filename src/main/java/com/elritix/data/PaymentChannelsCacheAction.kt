/*
 * Caches a freshly fetched channel list and then hands it downstream. It writes the fetch time and
 * the JSON form, encoded by the cache client's serializer, under keys built from the core store's
 * balance and mark, then emits the model and completes the emitter.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentChannelsModelJsonAdapter
import io.reactivex.Emitter

internal class PaymentChannelsCacheAction(
    private val repository: PurchaseDataRepository,
    private val mark: String,
    private val emitter: Emitter<PaymentChannelsModel>
) : (PaymentChannelsModel) -> Unit {
    override fun invoke(model: PaymentChannelsModel) {
        val cache = repository.coreStore.cache
        val currentTimeMillis = System.currentTimeMillis()
        // The key part named userId is the balance's string form; for example, balance 42 with
        // mark "vip" gives the key "payment_channel_42_vip".
        val userId = repository.coreStore.balance.toString()
        cache.putLong(
            currentTimeMillis,
            "payment_channel_time_${userId}_$mark"
        )
        val json = PaymentChannelsModelJsonAdapter((cache.target as CacheClient).serializer)
            .toJson(model)
        cache.putString(
            "payment_channel_${userId}_$mark",
            json
        )
        // Emission happens only after both cache writes, so a subscriber already finds the cache
        // filled.
        emitter.onNext(model)
        emitter.onComplete()
    }
}
