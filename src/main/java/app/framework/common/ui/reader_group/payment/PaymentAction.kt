package app.framework.common.ui.reader_group.payment

import group.deny.english.injection.RepositoryProvider
import io.reactivex.functions.Action
import net.lorrefen.foxnovel.app.payment.dialog.PaymentDialogViewModel

/** Stores the channel that the stored order for skuId is paid through (the payment dialog's saveSkuChannel). */
class PaymentAction(
    private val viewModel: PaymentDialogViewModel,
    private val skuId: String,
    private val channel: String,
    private val type: Int
) : Action {
    override fun run() {
        RepositoryProvider.providePurchaseRepository().coreStore.database.updateChannel(skuId, channel)
    }
}
