package group.deny.platform_api.payment.model

/**
 * Outcome of a billing action, as the payment clients report it. The order is the one
 * billing.PaymentDialogFragment switches on by ordinal (0 success, 1 initialized, 3 owned, 4 cancel).
 */
enum class ActionStatus {
    SUCCESS,
    /** The client is set up; nothing was bought. */
    INITIALIZED,
    NOT_LOGIN,
    PRODUCT_OWNED,
    USER_CANCEL,
    UNKNOWN_ERROR,
    /** Bought, but the store is still waiting for the payment. */
    PENDING,
    /** The store's billing service could not be reached. */
    IPC_ERROR_SERVICE_UNAVAILABLE
}
