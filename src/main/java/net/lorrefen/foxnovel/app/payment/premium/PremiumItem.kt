package net.lorrefen.foxnovel.app.payment.premium

import app.feedback.data.PremiumDetail
import com.chad.library.adapter.base.entity.MultiItemEntity

/** A voucher entry row of the premium list (view type 2). */
class PremiumItem : MultiItemEntity {
    lateinit var premium: PremiumDetail

    override fun getItemType(): Int = 2
}

/** The date header above the entries of one day (view type 1). */
class DateItem : MultiItemEntity {
    var date: String = ""

    override fun getItemType(): Int = 1
}
