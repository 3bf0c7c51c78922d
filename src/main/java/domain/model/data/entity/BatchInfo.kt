package domain.model.data.entity

/** A bulk unlock offer: how many chapters, their price and the vouchers that can pay for it. */
data class BatchInfo(val chapterCount: Int, val price: Int, val voucher: Int)
