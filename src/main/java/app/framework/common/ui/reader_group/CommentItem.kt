/*
 * An Rx action: kind 1 deletes the chapter with that id from the local store, and any other kind
 * loads comments for that paragraph.
 */
package app.framework.common.ui.reader_group

import io.reactivex.functions.Action

class CommentItem(
    val viewModel: BookReaderViewModel,
    val value: Int,
    val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            1 -> viewModel.chapterLocalStore.deleteChapter(value)
            else -> viewModel.loadParagraphComments(value)
        }
    }
}
