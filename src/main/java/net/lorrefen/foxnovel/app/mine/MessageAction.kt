package net.lorrefen.foxnovel.app.mine

import net.lorrefen.foxnovel.app.message.MessageActivity

/**
 * Opens the message screen. This throws if the fragment is detached.
 */
class MessageAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        MessageActivity.launch(fragment.requireContext())
    }
}
