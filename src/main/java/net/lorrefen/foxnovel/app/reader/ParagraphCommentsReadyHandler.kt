/*
 * Passes a paragraph comment-count pair on to the fragment's updateCommentCounts.
 */
package net.lorrefen.foxnovel.app.reader

class ParagraphCommentsReadyHandler(private val readerFragment: ReaderFragment) : (Pair<Int, Map<String, Int>>) -> Unit {
    override fun invoke(pair: Pair<Int, Map<String, Int>>) {
        readerFragment.updateCommentCounts(pair)
    }
}
