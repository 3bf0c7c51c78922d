package group.deny.platform_api.payment

/** The kind of store product a purchase is for. */
enum class SkuType {
    CONSUMABLE
}
