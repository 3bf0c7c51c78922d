package app.framework.common.ui.reader_group

import net.lorrefen.foxnovel.billing.PaymentDialogFragment

class PurchaseSuccessAction(
    private val fragment: WelvaNoFragment
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        // A false result does nothing. If no fragment has that tag, updateState is skipped.
        if (success) {
            (fragment.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment?)?.updateState(
                false,
                false
            )
        }
    }
}

/** The recharge-success dialog's close action, under the name the purchase result handler builds it by. */
internal typealias PurchaseSuccessDialogAction = PurchaseSuccessAction
