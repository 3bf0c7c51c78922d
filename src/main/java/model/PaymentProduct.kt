package model

/**
 * A coin product on the payment page: price in hundredths of the currency, the coins and vouchers
 * it gives, and the badge, prize and promotion flags the product cells show.
 */
data class PaymentProduct(
    val productId: String,
    val price: Float,
    val currency: String,
    val coins: Int,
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
    val productType: Int = 0,
    val doubleMultiple: Int = 0,
    val isDiscount: Boolean = false,
    val isChoice: Boolean = false,
    val membershipBenefitScore: Int = 0,
    val upPercent: Int = 0
)
