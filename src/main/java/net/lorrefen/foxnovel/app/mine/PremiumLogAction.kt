package net.lorrefen.foxnovel.app.mine

import net.lorrefen.foxnovel.app.payment.premium.PremiumActivity

/**
 * Opens the premium screen. This throws if the fragment is detached.
 */
class PremiumLogAction(private val fragment: MineFragment) : () -> Unit, io.reactivex.functions.Consumer<Unit> {
    override fun invoke() {
        PremiumActivity.launch(fragment.requireContext())
    }

    /** The view's click stream runs the action on each click. */
    override fun accept(t: Unit) = invoke()
}
