/*
 * Forwards each VipInfo it receives to the owning VipInfoViewModel's vipInfoSubject.
 */
package net.lorrefen.foxnovel.app.mine

import app.feedback.data.VipInfo

internal class VipViewModelRequestAction(private val owner: VipInfoViewModel) : (VipInfo) -> Unit {
    override fun invoke(p1: VipInfo) {
        owner.vipInfoSubject.onNext(p1)
    }
}
