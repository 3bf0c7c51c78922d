package app.framework.common.ui.reader_group

import dao.CommentsListDialogFactory

class CommentDialogAction(
    private val fragment: WelvaNoFragment,
    private val indexOfParagraph: Int,
    /** Whether the dialog lists the paragraph's comments above its input (a badge's tap), or shows the input alone. */
    private val showCommentList: Boolean = false
) : Function0<Unit> {
    override fun invoke() {
        // The paragraph index is passed through unchanged as the paragraph id.
        val paragraphId = indexOfParagraph
        val chapterId = fragment.readerViewModel.getCurrentChapter().chapterId

        val dialog = CommentsListDialogFactory.create(
            fragment.bookId,
            fragment.lastChapterUrl,
            showCommentList,
            chapterId,
            paragraphId
        )
        // WelvaNoListener gets code 10 for a posted comment and 11 for a removed one; both
        // wrap this fragment.
        dialog.setOnCommentSuccessListener(WelvaNoListener(fragment, 10))
        dialog.setOnCommentRemoveListener(WelvaNoListener(fragment, 11))
        dialog.show(fragment.childFragmentManager, "CommentsListDialog")
    }
}

/** The reader's comment list for a paragraph of a chapter, with the arguments the dialog reads (type 5, a paragraph's comments: their count as the title, a posted one told to the reader). */
fun dao.CommentsListDialogFactory.create(
    bookId: Int, paragraphContent: String?, showCommentList: Boolean, chapterId: Int, indexOfParagraph: Int
) = net.lorrefen.foxnovel.app.reader.dialog.comment.CommentsListDialog().apply {
    arguments = androidx.core.os.bundleOf(
        "book_id" to bookId,
        "type" to 5,
        "paragraph_content" to paragraphContent.orEmpty(),
        "show_comment_list" to showCommentList,
        "chapter_id" to chapterId,
        "index_of_paragraph" to indexOfParagraph
    )
}
