/*
 * Passes a chapter-end comment pair on to the fragment's updateTopComments.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.Comment

class EndCommentsReadyHandler(private val readerFragment: ReaderFragment) : (Pair<Int, List<Comment>>) -> Unit {
    override fun invoke(pair: Pair<Int, List<Comment>>) {
        readerFragment.updateTopComments(pair)
    }
}
