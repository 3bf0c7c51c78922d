package net.lorrefen.foxnovel

/** An app-wide event that RepositoryProvider hands to its subscribers (FoxnovelApp). */
open class Event

/** The interstitial ad policy and its config changed. */
class AdPolicyChangeEvent(val adPolicy: AdPolicyUpdate) : Event()

class AdPolicyUpdate(val adPolicy: Any?, val adConfig: Any?)

enum class FlowType { REFILL, PAYMENT }

/** A refill (REFILL) or withdrawal (PAYMENT) of the account balance. */
class AccountFlowEvent(val flowType: FlowType) : Event()

class PurchaseCompleteEvent : Event()

/** The account service that is told of refills and withdrawals. */
interface AwtService {
    fun pushRefillFlow()

    fun pushWithdrawalFlow()
}

/** Hands the running AwtService to a caller; none runs until one is set. */
object AwtWsServiceImpl {
    var service: AwtService? = null

    fun access(block: (AwtService) -> Unit) {
        service?.let(block)
    }
}

/** The reading race that asks for its state again after a purchase. */
interface Races {
    fun requestRace()

    companion object {
        var current: Races? = null

        fun access(block: (Races) -> Unit) {
            current?.let(block)
        }
    }
}
