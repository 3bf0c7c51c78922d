package net.lorrefen.foxnovel.app.mine

import net.lorrefen.foxnovel.app.web.ActWebActivity
import reader.kit.common.WebUrls

/**
 * Opens the write-story web page in ActWebActivity, using the current context.
 */
class WriteStoryAction(private val fragment: MineFragment) : () -> Unit, io.reactivex.functions.Consumer<Unit> {
    override fun invoke() {
        val context = fragment.requireContext()
        val url = WebUrls.WRITE_STORY
        ActWebActivity.launch(context, url)

    }

    /** The view's click stream runs the action on each click. */
    override fun accept(t: Unit) = invoke()
}
