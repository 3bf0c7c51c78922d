package net.lorrefen.foxnovel.app.mine

import net.lorrefen.foxnovel.app.message.MessageActivity

/**
 * Opens the message screen. This throws if the fragment is detached.
 */
class MessageAction(private val fragment: MineFragment) : () -> Unit, io.reactivex.functions.Consumer<Unit> {
    override fun invoke() {
        MessageActivity.launch(fragment.requireContext())
    }

    /** The view's click stream runs the action on each click. */
    override fun accept(t: Unit) = invoke()
}
