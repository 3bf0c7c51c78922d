/*
 * Maps a restored order to the server call that completes it. A channel equal to huawei, ignoring
 * case, goes to completeHuaWei and any other to completeGooglePlay; on success, the result is
 * stamped with the order's channel.
 */
package net.lorrefen.foxnovel.app.main

import net.lorrefen.foxnovel.app.payment.CompleteOrder
import io.reactivex.Single as BookListSingle

internal class CompleteOrderActionDisposable2(
    private val viewModel: RestoreBillViewModel
) : (CompleteOrder) -> BookListSingle<*> {
    override fun invoke(it: CompleteOrder): BookListSingle<*> {
        return if (it.channel.equals("huawei", true)) {
            val data = viewModel.repo.completeHuaWei(it.packageName, it.sku, it.purchaseToken, it.orderId, null, it.channel)
            data.doOnSuccess(RxCallbackAdapter(0, CompleteOrderActionDisposable21(it)))
        } else {
            val data = viewModel.repo.completeGooglePlay(it.packageName, it.sku, it.purchaseToken, it.orderId, null)
            data.doOnSuccess(RxCallbackAdapter(1, CompleteOrderActionDisposable22(it)))
        }
    }

}
