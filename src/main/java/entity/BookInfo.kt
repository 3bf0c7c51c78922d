package entity

/** A row of the book table: a book's details as last loaded, and when they changed. */
data class BookInfo(
    val bookId: Int,
    val name: String,
    val chapterCount: Int,
    val authorName: String,
    val authorId: Int,
    val cover: BookCover?,
    val caption: String,
    val shortCaption: String,
    val category: String,
    val subcategory: String,
    val lastChapterId: Int,
    val lastChapterTitle: String,
    val chapterUpdateTime: Long,
    val voteNumber: Int,
    val readNumber: Int,
    val status: Int,
    val label: String,
    val tags: String,
    val wordCount: Int,
    val sectionId: Int,
    val entireSubscribe: Boolean,
    val bookUpdateTime: Long,
    val chapterLatestUpdate: Long,
    val evaluation: String,
    val bookUpdateState: Boolean,
    val score: Float,
    val bookTag: String,
    val createTime: Long,
    val copyright: String,
    val isOriginal: Int,
    val ageClass: String,
    val authorHomeLink: String,
    val totalPv: String,
    val vipBookLabel: Int,
    val bookVip: Int,
    val isVipPreempt: Int,
    val isShortStory: Boolean
) {
    /** When the book's details last changed, and whether they must be loaded again. */
    val updateTime: Long get() = bookUpdateTime
    val needUpdate: Boolean get() = bookUpdateState
}
