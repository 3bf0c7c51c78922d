/*
 * Extension functions that convert network VIP, purchase and store-recommend models into the app's
 * own types, with the VIP detail mapping reusing the product mapping for each entry.
 */
package mapper

import app.feedback.data.StoreRecommend
import app.feedback.data.VipInfo
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.UserVIPInfoDetailModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.domain.model.PurchaseProduct
import domain.VipProductDetail
import org.spongycastle.i18n.ModelMappers

/** The reader's VIP state as the app holds it: state 1 is VIP, until the expiry time. */
fun UserVipOwnerModel.toVipInfo(): VipInfo = VipInfo(isVip = vipState == 1, expireTime = vipExpire)

/**
 * Only the model's id is carried over.
 */
fun PurchaseProductModel.toVipProduct(): PurchaseProduct = PurchaseProduct(id)

/**
 * Maps every product in list in order, so an empty list gives an empty detail.
 */
fun UserVIPInfoDetailModel.toVipProductDetail(): VipProductDetail = VipProductDetail(list.map { it.toVipProduct() })

/**
 * Hands the whole conversion to ModelMappers.
 */
fun StoreRecommendModel.toHomeSection(): StoreRecommend = ModelMappers.toStoreRecommend(this)
