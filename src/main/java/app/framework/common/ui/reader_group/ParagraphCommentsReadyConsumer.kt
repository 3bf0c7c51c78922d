/*
 * Forwards the Int and String-to-Int map pair to the fragment's updateBookmarkIcon.
 */
package app.framework.common.ui.reader_group

internal class ParagraphCommentsReadyConsumer(private val fragment: WelvaNoFragment) : (Pair<Int, Map<String, Int>>) -> Unit {
    override fun invoke(pair: Pair<Int, Map<String, Int>>) {
        fragment.updateBookmarkIcon(pair)
    }
}
