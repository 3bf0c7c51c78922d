package subscribe

import domain.model.data.entity.BatchInfo

/** The answer to a request for a book's subscription (batch unlock) info. */
sealed class SubscribeResult {
    data class SubscribeInfoEvent(val info: BatchInfo) : SubscribeResult()

    data class SubscribeErrorEvent(val code: Int, val desc: String) : SubscribeResult()
}
