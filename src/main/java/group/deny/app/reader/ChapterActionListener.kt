package group.deny.app.reader

/** Taps on a chapter's last page: the gift (reward) drawable, the comment box and the comment list. */
interface ChapterActionListener {
    fun onClickReward()

    fun showCommentDialog(chapterIndex: Int, title: String)

    fun viewAllComments(chapterIndex: Int, title: String)
}
