/*
 * Runs on a message tap and opens the message screen from the featured fragment's context.
 * requireContext throws if the fragment is not attached.
 */
package net.lorrefen.foxnovel.app.featured

import net.lorrefen.foxnovel.app.message.MessageActivity

class MessageClickAction(private val fragment: FeaturedFragment) : () -> Unit {
    override fun invoke() {
        launch()
    }

    private fun launch() {
        val ctx = fragment.requireContext()
        MessageActivity.launch(ctx)
    }
}
