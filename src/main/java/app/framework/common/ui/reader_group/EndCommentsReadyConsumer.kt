/*
 * Passes the Int and comment-list pair unchanged to the fragment's loadAvatars.
 */
package app.framework.common.ui.reader_group

import app.feedback.data.Comment

internal class EndCommentsReadyConsumer(private val fragment: WelvaNoFragment) : (Pair<Int, List<Comment>>) -> Unit {
    override fun invoke(pair: Pair<Int, List<Comment>>) {
        fragment.loadAvatars(pair)
    }
}
