package net.lorrefen.foxnovel.app.mine

import net.lorrefen.foxnovel.app.payment.log.PaymentLogActivity

/**
 * Opens the payment log. This throws if the fragment is detached.
 */
class RechargeLogAction(private val fragment: MineFragment) : () -> Unit, io.reactivex.functions.Consumer<Unit> {
    override fun invoke() {
        PaymentLogActivity.launch(fragment.requireContext())
    }

    /** The view's click stream runs the action on each click. */
    override fun accept(t: Unit) = invoke()
}
