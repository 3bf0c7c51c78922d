package jc

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A store order kept until the server confirms it: what it bought, its price and channel. */
@Entity(tableName = "payment_order")
data class PaymentOrder(
    @PrimaryKey val orderId: String,
    val currency: String,
    val coin: Int,
    val premium: Int,
    val price: String,
    val createTime: Long,
    val status: Int,
    val skuId: String,
    val expiryTime: Long,
    val channel: String,
    val type: Int
) {
    /** The store's purchase token once the purchase went through; payment_order keeps it in purchaseToken. */
    var purchaseToken: String = ""
    val id: String get() = orderId
    /** payment_order keeps no status text. */
    val statusDesc: String get() = ""
}
