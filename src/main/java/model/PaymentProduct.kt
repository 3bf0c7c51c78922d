package model

import com.elritix.domain.model.PurchaseProduct

/**
 * A coin product on the payment page: price in hundredths of the currency, the coins and vouchers
 * it gives, and the badge, prize and promotion flags the product cells show.
 */
data class PaymentProduct(
    val productId: String,
    val price: Float,
    val currency: String,
    val coins: String,
    val id: Int = 0,
    val title: String = "",
    val caption: String = "",
    val vouchers: String = "",
    val bonus: String? = null,
    val badge: String = "",
    val badgeText: String = "",
    val badgeColor: String = "",
    val prize: Int = 0,
    val vip: Boolean = false,
    val channelProductId: String = "",
    val productType: PurchaseProduct.ProductType = PurchaseProduct.ProductType.NORMAL,
    val doubleMultiple: Int = 0,
    val isDiscount: Boolean = false,
    val isChoice: Boolean = false,
    val membershipBenefitScore: Int = 0,
    val upPercent: Int = 0,
    /** The reader's payment page preselects the lowest positive priority, else the default product. */
    val priority: Int = 0,
    val isDefault: Boolean = false,
    /** The discount in percent, and whether the list title shows it. */
    val discount: Int = 0,
    val showDiscount: Boolean = false
) {
    /** The kind of product (weekly card, fuel bag, ...), under the name the reader's payment page reads. */
    val type: PurchaseProduct.ProductType get() = productType

    /** The store's product id (the SKU), under the name the payment dialog's ids read. */
    val sku: String get() = productId
}
