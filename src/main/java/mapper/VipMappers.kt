package mapper

import app.feedback.data.VipInfo
import com.elritix.data.network.model.UserVipOwnerModel

/** The reader's VIP state as the app holds it: state 1 is VIP, until the expiry time. */
fun UserVipOwnerModel.toVipInfo(): VipInfo = VipInfo(isVip = vipState == 1, expireTime = vipExpire)
