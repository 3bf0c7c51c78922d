package domain

import com.elritix.domain.model.PurchaseProduct

/** The VIP products on sale. */
data class VipProductDetail(val list: List<PurchaseProduct>)
