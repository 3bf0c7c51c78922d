/*
 * Opens the comment list for one paragraph of the current chapter. It uses pendingChapterCode as
 * the comment id and the paragraph index given at construction.
 */
package net.lorrefen.foxnovel.app.reader

import dao.CommentsListDialogFactory

class CommentDialogAction(
    private val fragment: ReaderFragment,
    private val indexOfParagraph: Int
):() -> Unit{
    override fun invoke() {
        val dialog = CommentsListDialogFactory.create(
            bookId = fragment.bookId,
            commentId = fragment.pendingChapterCode,
            isInBookDetail = false,
            chapterId = fragment.viewModel.currentChapter.id,
            paragraphIndex = indexOfParagraph
        )
        // Both listeners are ReaderCallbacks on the same fragment, told apart only by the codes 9
        // and 10.
        dialog.bookDetailCallback = ReaderCallbacks(fragment, 9)
        dialog.commentDeleteListener = ReaderCallbacks(fragment, 10)
        dialog.show(fragment.childFragmentManager, "CommentsListDialog")
    }
}
