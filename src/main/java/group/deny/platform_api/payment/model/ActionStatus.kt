package group.deny.platform_api.payment.model

/** Outcome of a billing action, as the payment clients report it. */
enum class ActionStatus {
    SUCCESS,
    USER_CANCEL,
    NOT_LOGIN,
    PRODUCT_OWNED,
    UNKNOWN_ERROR,
    /** Bought, but the store is still waiting for the payment. */
    PENDING
}
