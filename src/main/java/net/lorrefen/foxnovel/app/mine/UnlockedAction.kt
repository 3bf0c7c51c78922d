package net.lorrefen.foxnovel.app.mine

import net.lorrefen.foxnovel.app.subscribe.record.SubscribeRecordActivity

/**
 * Opens the subscribe record screen. This throws if the fragment is detached.
 */
class UnlockedAction(private val fragment: MineFragment) : () -> Unit, io.reactivex.functions.Consumer<Unit> {
    override fun invoke() {
        SubscribeRecordActivity.launch(fragment.requireContext())
    }

    /** The view's click stream runs the action on each click. */
    override fun accept(t: Unit) = invoke()
}
